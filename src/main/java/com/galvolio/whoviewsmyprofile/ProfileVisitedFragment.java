package com.galvolio.whoviewsmyprofile;

import android.app.ListFragment;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ProfileVisitedFragment extends ListFragment{

    LinearLayout scrollerParent;
    int iconCounter;
    int iconSize;
    int LRMargin;
    int TBMargin;


    ImageView[] tabElements = null;
    public static ProfileVisitedFragment newInstance() {
        return new ProfileVisitedFragment();
    }
    View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.visitedfragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tabElements = new ImageView[7];

        iconSize  = (int)(StaticVariables.screenWidth / 4.5);
        LRMargin = (int)(StaticVariables.screenWidth * 0.0497);
        TBMargin = (int)(StaticVariables.screenWidth / 32.0);

        List<String> contacts = new ArrayList<String>();
        List<File> fileList = new ArrayList<File>();

        File directory  = new File(Environment.getExternalStorageDirectory().getPath()  + "/" + "WhatsApp/Media" + "/" + "WhatsApp Profile Photos");

        File[] photos = directory.listFiles();
        if (directory.exists() && directory.isDirectory() && photos != null){
            for (File f : photos) {
                if(!f.getAbsolutePath().contains("nomedia") && f.getAbsolutePath().contains(".jpg"))
                {
                    fileList.add(f);
                }
            }
        }

        Compare myCompare = new Compare();
        Collections.sort(fileList, myCompare);
        int fListSize = fileList.size();
        int counter = 1;
        for(int i=0; i<fileList.size(); i++)
        {
            String split[] = fileList.get(i).getName().split(".jpg");
            if (fListSize>=7)
            {
                if (split[0].contains("-"))
                {
                    fileList.remove(i);
                    i--;
                }
                else {
                    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(split[0]));
                    Cursor c = getActivity().getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                    if (c==null) {
                        contacts.add(fileList.get(i).getName().split(".jpg")[0]);
                    }
                    else {
                        if (c.moveToFirst()) {
                            contacts.add(c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)));
                        } else {
                            contacts.add(fileList.get(i).getName().split(".jpg")[0]);
                        }
                        c.close();
                    }
                }
            }
            else
            {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(split[0]));
                Cursor c = getActivity().getContentResolver().query(uri,
                        new String[]{ ContactsContract.PhoneLookup.DISPLAY_NAME },
                        null, null, null );
                if (c==null) {

                    String split2[] = fileList.get(i).getName().split(".jpg");

                    if(split2[0].contains("-"))
                    {
                        contacts.add("Group " + counter);
                        counter ++;
                    }
                    else {
                        contacts.add(split2[0]);
                    }
                }
                else
                {

                    if (c.moveToFirst()) {
                        contacts.add(c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)));
                    } else {
                        String split2[] = fileList.get(i).getName().split(".jpg");

                        if (split2[0].contains("-")) {
                            contacts.add("Group " + counter);
                            counter++;
                        } else {
                            contacts.add(split2[0]);
                        }
                    }
                    c.close();
                }
            }
        }

        getListView().setDividerHeight(0);

        if (contacts.size() == 0)
        {
            String fileName = StaticVariables.getFileName(getActivity().getPackageName());
            String fileAddress = Environment.getExternalStorageDirectory().getPath()+"/"+".important"+"/"+fileName;
            int coins = StaticVariables.getCoinBalance(getActivity(), fileAddress);

            if (coins <  StaticVariables.coinsNeededToUnlock)
            {
                contacts.add("** " + getActivity().getResources().getString(R.string.xxx_coins) +  " **");
                fileList.add(null);

                contacts.add("** " + getActivity().getResources().getString(R.string.xxx_coins) +  " **");
                fileList.add(null);

                contacts.add(getActivity().getResources().getString(R.string.error));
                fileList.add(null);

                JsonParser<DetailList> parser = new JsonParser<DetailList>();
                DetailList savedList = parser.DeSerialize(fileAddress, DetailList.class);
                if(savedList != null)
                {
                    if(savedList.getAdmirerList()!=null)
                    {
                        if(savedList.getAdmirerList().size()>0) {
                            if(savedList.getAdmirerList().size()>1) {
                                contacts.add(savedList.getAdmirerList().get(savedList.getAdmirerList().size() - 2));
                            }
                            else
                            {
                                contacts.add(savedList.getAdmirerList().get(0));
                            }
                        }
                        else {
                            contacts.add(getActivity().getResources().getString(R.string.error));
                        }
                    }
                    else {
                        contacts.add(getActivity().getResources().getString(R.string.error));
                    }
                }
                else {
                    contacts.add(getActivity().getResources().getString(R.string.error));
                }
                fileList.add(null);
            }
            else {
                contacts.add(getActivity().getResources().getString(R.string.error));
                fileList.add(null);

                contacts.add(getActivity().getResources().getString(R.string.error));
                fileList.add(null);

                contacts.add(getActivity().getResources().getString(R.string.error));
                fileList.add(null);

                contacts.add(getActivity().getResources().getString(R.string.error));
                fileList.add(null);
            }
        }

        ProfileVisitedAdapter adapter = new ProfileVisitedAdapter(getActivity(), contacts, fileList);
        getListView().setAdapter(adapter);

        float countSize = StaticVariables.screenHeight/15.0f;

        TextView countText = rootView.findViewById(R.id.fragmentTitlebyYou);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, countSize);
        countText.setText(getResources().getString(R.string.profileByYouTitle));

        countText.setLayoutParams(params);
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

    class Compare implements Comparator<File>
    {
        @Override
        public int compare(File f1, File f2) {

            return Long.compare(f2.lastModified(), f1.lastModified());
        }
    }

    public ArrayList<String> jyotiCallLogFunction(){
        // Names from the call log that also appear in the contact list.
        Uri allCalls = Uri.parse("content://call_log/calls");
        String[] projection = {CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION};
        Cursor c = getActivity().getContentResolver().query(allCalls, null, null, null, null);
        ArrayList<String> namesWithContact = null;
        ArrayList<String> namesFromCallLog = new ArrayList<String>();
        if (c != null)
        {
            while (c.moveToNext())
            {
                projection[0] = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
                projection[1] = c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME));
                projection[2] = c.getString(c.getColumnIndex(CallLog.Calls.DURATION));
                Integer.parseInt(c.getString(c.getColumnIndex(CallLog.Calls.TYPE)));

                namesFromCallLog.add(c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME)));
            }
            c.close();
        }


        if (namesFromCallLog.size() > 0)
        {
            Set<String> hs = new HashSet<>();
            hs.addAll(namesFromCallLog);
            namesFromCallLog.clear();
            namesFromCallLog.addAll(hs);

            namesWithContact = getContactsOnWhatsapp();
            namesWithContact.retainAll(namesFromCallLog);

            for (int i = 0; i < namesWithContact.size(); i++)
            {
                if (namesWithContact.get(i) == null)
                {
                    namesWithContact.remove(i);
                    i--;
                }
            }

            Log.i("********** success COMMON LIST ********", "********** success COMMON LIST ********");
            return namesWithContact;
        }

        return namesWithContact;



    }

    private ArrayList<String> getContactsOnWhatsapp()
    {

        Cursor c = getActivity().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.Data.DISPLAY_NAME}, ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?", new String[]{"com.whatsapp"}, null);
        int nameIdx = 0;
        if (c == null || c.getCount() == 0)
        {
            if (c != null)
                c.close();
            c = getActivity().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.Data.DISPLAY_NAME}, null, null, null);
            Log.i("------ c==NULL  ---- 11111", "------ c==NULL  ---- 11111");
        }

        if (c != null)
        {
            Log.i("****------ c !!!!!= NULL  ---- ***", "****------ c !!! == NULL  ----****** ");
            nameIdx = c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
        }

        // Fall back to all contacts
        if (c == null || c.getCount() == 0)
        {
            if (c != null)
                c.close();
            c = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Data.DISPLAY_NAME}, null, null, null);
            nameIdx = c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
            Log.i("------ c==NULL  ---- 2222222 ", "------ c==NULL  ---- 22222");
        }

        ArrayList<String> phones = new ArrayList<String>();

        if (c != null)
        {
            while (c.moveToNext())
            {
                phones.add(c.getString(nameIdx));
            }
            c.close();
            //To get always different names in showing
            {
                long seed = System.nanoTime();
                if (phones.size() > 0)
                {
                    Collections.shuffle(phones, new Random(seed));
                }
            }
        }

        return phones;
    }
}
