/*
 * Opens a share chooser with R.string.share_text filled with the app's store link. It then sets
 * the hasShared flag that StaticVariables.getCoinBalance rewards with shareCoins, and finishes
 * without drawing a screen of its own.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the share chooser with the app's store page and records the share, worth its coins.
 */
public class MainActivityShareJyoti extends Activity
{
	public static String jyotiSharedPrefName = "jyotiSharedPref";
	public static String jyotiSharedBooleanKohli = "hasShared";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text,
				"https://play.google.com/store/apps/details?id=" + getPackageName()));
		startActivity(Intent.createChooser(share, getString(R.string.share_via)));
		// Set as soon as the chooser opens, whether or not anything is sent. As a boolean that
		// stays true, it adds the bonus only once however often this runs.
		getSharedPreferences(jyotiSharedPrefName, MODE_PRIVATE).edit().putBoolean(jyotiSharedBooleanKohli, true).apply();
		finish();
	}
}
