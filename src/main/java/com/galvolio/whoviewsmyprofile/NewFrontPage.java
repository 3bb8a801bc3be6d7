/*
 * Entry screen. It records the display size in StaticVariables for the other screens, then either
 * hands over to EkGhantaOver or lists the app's sections. The gate reads the saved JSON file: once
 * an hour has passed since installDate and the coin balance is below the unlock mark, the
 * trial-over screen replaces this one, unless the intent carries the ekGhantaActivity extra. A tap
 * on a row stores its fragment tag in StaticVariables.fragmentToCall and then starts
 * TabListActivity.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher: a row for each screen of TabListActivity, or EkGhantaOver once the free hour is
 * over and the coins don't unlock the app.
 */
public class NewFrontPage extends Activity
{
	/**
	 * One hour in milliseconds, 3,600,000.
	 */
	static final long trialMillis = 3600L * 1000L;
	final String hiddenFolder = ".important";
	// TabListActivity's fragment tags, in the order of R.array.front_page_options
	final String[] fragmentTags = {"profileVisitor", "profileByYou", "secretAdmirer", "probability", "shop"};
	/**
	 * Matched to fragmentTags and R.array.front_page_options by position, so all three must keep
	 * the same order and length.
	 */
	final int[] icons = {R.drawable.avatar, R.drawable.second_admirer, R.drawable.admirer_whatsapp,
			R.drawable.five_star, R.drawable.coins_50};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		StaticVariables.screenWidth = metrics.widthPixels;
		StaticVariables.screenHeight = metrics.heightPixels;

		String fileName = StaticVariables.getFileName(getPackageName());
		String fileAddress = Environment.getExternalStorageDirectory().getPath() + "/" + hiddenFolder + "/" + fileName;
		DetailList detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
		// With no readable file detailList is null and the list always shows. Example: installed
		// 3,600,001 ms ago with 300 coins, the trial screen opens; with 500 coins, or with the
		// extra set, the list shows.
		if (detailList != null && System.currentTimeMillis() - detailList.getInstallDate() >= trialMillis
				&& StaticVariables.getCoinBalance(this, fileAddress) < StaticVariables.coinsNeededToUnlock
				&& !getIntent().getBooleanExtra("ekGhantaActivity", false))
		{
			startActivity(new Intent(this, EkGhantaOver.class));
			finish();
			// Returns so that no list is built for an activity that is finishing.
			return;
		}

		FrontPageAdapter adapter = new FrontPageAdapter(this, getResources().getStringArray(R.array.front_page_options), icons);
		// The row count comes from fragmentTags, so a tapped position never indexes past its end,
		// whatever the string array holds.
		adapter.setItemCount(fragmentTags.length);
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				StaticVariables.fragmentToCall = fragmentTags[position];
				startActivity(new Intent(NewFrontPage.this, TabListActivity.class));
			}
		});
		setContentView(list);
	}
}
