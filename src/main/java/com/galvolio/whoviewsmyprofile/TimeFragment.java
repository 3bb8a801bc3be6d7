/*
 * List fragment whose activity is always cast to TabListActivity. It loads the visitor records
 * from the JSON file, stores their total in activity.totalCount, and hands them to a
 * TimeListAdapter with an unlocked flag worked out from the coin balance, showing
 * activity.itemCount rows. A "more" view added to the layout disables itself on a tap and passes
 * the click through moreClicked. updateItemCount reads itemCount from the activity again and
 * redraws the list. Subclasses such as ProbabilityFragment change only titleId and moreClicked.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.ListFragment;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The saved profile visitors, five more at each press of "more".
 */
public class TimeFragment extends ListFragment
{
	public interface TabElementClickedListener
	{
		void onTabElementClicked(String tag, int iconCounter);
	}

	View rootView;
	TimeListAdapter adapter;
	TextView loadMoreFloat;
	boolean loadMoreclickable = true;
	String hiddenFolder = ".important";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The super view is dropped. ListFragment finds its list in the returned layout, which
		// must hold a ListView with the id android.R.id.list.
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.timefragment_layout, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		TabListActivity activity = (TabListActivity) getActivity();
		String fileName = StaticVariables.getFileName(activity.getPackageName());
		String fileAddress = Environment.getExternalStorageDirectory().getPath() + "/" + hiddenFolder + "/" + fileName;
		DetailList detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
		// Stores the full record count on the activity, apart from how many rows are shown.
		activity.totalCount = detailList.getDetailList().size();

		adapter = new TimeListAdapter(detailList, activity.getApplicationContext(),
				StaticVariables.getCoinBalance(activity, fileAddress) >= StaticVariables.coinsNeededToUnlock);
		adapter.setItemCount(activity.itemCount);
		setListAdapter(adapter);
		getListView().setDividerHeight(0);

		TextView titleText = rootView.findViewById(R.id.fragmentTitle);
		// CENTER_IN_PARENT takes effect only when the title's parent in timefragment_layout is a
		// RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Example: on a 1920 px tall screen the title is 128 px and the "more" text 64 px.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, StaticVariables.screenHeight / 15.0f);
		titleText.setText(getResources().getString(titleId()));
		titleText.setLayoutParams(params);

		loadMoreFloat = new TextView(activity);
		loadMoreFloat.setText(getResources().getString(R.string.more));
		loadMoreFloat.setGravity(Gravity.CENTER);
		loadMoreFloat.setTextSize(TypedValue.COMPLEX_UNIT_PX, StaticVariables.screenHeight / 30.0f);
		loadMoreFloat.setTextColor(getResources().getColor(R.color.fragment_title_text_color));
		loadMoreFloat.setBackgroundColor(getResources().getColor(R.color.fragment_title_bg_color));
		loadMoreFloat.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Disabled at once so that a second tap can't ask for more before the list grows;
				// nothing in this class enables it again.
				loadMoreclickable = false;
				loadMoreFloat.setClickable(false);
				loadMoreFloat.setEnabled(false);
				moreClicked((TabListActivity) getActivity());
			}
		});
		((ViewGroup) rootView).addView(loadMoreFloat);
	}

	/**
	 * Subclasses override this and moreClicked, and nothing else.
	 */
	int titleId()
	{
		return R.string.profileVisitorTitle;
	}

	void moreClicked(TabListActivity activity)
	{
		activity.moreTimeClicked();
	}

	public void updateItemCount()
	{
		// Example: itemCount raised from 5 to 10 makes the adapter report ten rows, and
		// notifyDataSetChanged redraws them.
		adapter.setItemCount(((TabListActivity) getActivity()).itemCount);
		adapter.notifyDataSetChanged();
	}
}
