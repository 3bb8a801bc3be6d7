package com.galvolio.whoviewsmyprofile;

import android.app.ListFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SecretAdmirer extends ListFragment{

     private DetailList detailList;
    AdmirerAdapter adapter;

    TextView more;

    LinearLayout scrollerParent;
    int iconCounter;
    int iconSize;
    int LRMargin;
    int TBMargin;
    int totalCount;
    String fileAddress;

    ImageView[] tabElements = null;
    public static SecretAdmirer newInstance(DetailList detailList) {

        SecretAdmirer f = new SecretAdmirer();

        Bundle args = new Bundle();
        args.putSerializable("detailList", detailList);

        f.setArguments(args);

        return f;
    }
    View rootView;

    boolean premiumUnlocked;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);




        rootView = inflater.inflate(R.layout.timefragment_layout, container, false);



        return rootView;
    }

    int itemCount = 5;

    String hiddenFolder = ".important";
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tabElements = new ImageView[7];

        iconSize = (int)(StaticVariables.screenWidth / 4.5);
        LRMargin = (int)(StaticVariables.screenWidth * 0.0497);
        TBMargin = (int)(StaticVariables.screenWidth / 32.0);
        getListView().setVerticalScrollBarEnabled(false);
        getListView().setDividerHeight(0);
        String fileName = StaticVariables.getFileName(getActivity().getPackageName());
        fileAddress = Environment.getExternalStorageDirectory().getPath()+"/"+hiddenFolder+"/"+fileName;

        JsonParser<DetailList> parser = new JsonParser<DetailList>();
        detailList = parser.DeSerialize(fileAddress, DetailList.class);

        totalCount = 5;

        adapter = new AdmirerAdapter(detailList.getAdmirerList(), getActivity().getApplicationContext());

        adapter.setItemCount(itemCount);
        setListAdapter(adapter);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (detailList.getCoinBalance() == 0) {
                    ((TabListActivity) getActivity()).onTabElementClicked("Shop", 4);
                }

            }
        });

        float titleSize = StaticVariables.screenHeight / 15.0f;

        TextView titleText = rootView.findViewById(R.id.fragmentTitle);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleText.setText(getResources().getString(R.string.admirerProfiles));
        titleText.setLayoutParams(params3);
    }

    void setClickedIcon(int currentView)
    {
        if(tabElements!=null)
        {
            for(int i=0; i<6;i++) {
                if(tabElements[i]!=null)
                    tabElements[i].setColorFilter(null);
            }
            if(tabElements[currentView]!=null)
                tabElements[currentView].setColorFilter(Color.argb(150,255,255,255));
        }
    }
}
