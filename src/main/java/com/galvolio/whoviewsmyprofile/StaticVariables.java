/*
 * Static state and constants shared by the app's screens and the diamond game. NewFrontPage fills
 * screenWidth and screenHeight, which stay zero until it runs, and sets fragmentToCall before
 * starting TabListActivity. getCoinBalance adds the purchased coins from the JSON file to bonuses
 * read from shared preferences. requestInterstetialForTLA rotates through the ad types with a
 * counter kept in preferences. Every file-based screen finds its data under the name getFileName
 * makes.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.veltario.gamelibrary.main.GameActivityDiamond;

/**
 * Values shared by the screens: screen size, the screen to open, the coin rules, store and ad
 * settings.
 */
public class StaticVariables
{
	public static int screenWidth;
	public static int screenHeight;
	// one of TabListActivity's fragment tags
	public static String fragmentToCall;

	/**
	 * Every unlock check compares the getCoinBalance total with this using >=.
	 */
	public static final int coinsNeededToUnlock = 500;
	// coins the shop's free rows give, and the diamond game targets that earn them
	static final int rateUsCoins = 50;
	static final int shareCoins = 50;
	/**
	 * Example: reaching level 5 adds 300 and a best endless score of 15 adds 300, so the game
	 * alone gives 600, above the 500 mark.
	 */
	static final int levelCoins = 300;
	static final int levelTarget = 5;
	static final int endlessCoins = 300;
	static final int endlessTarget = 15;

	public static final String SHARED_PREF_NAME = "WhoViewsMyProfilePrefs";
	public static final String RATED_US_PREFERENCE = "ratedUs";
	public static final String TO_SHOW_RATE_US = "toShowRateUs";
	public static final String TO_SHOW_RATE_US_CALIBRATED = "toShowRateUsCalibrated";
	public static final String ogury_pref = "oguryPref";
	public static final String ogury_ads_count = "oguryAdsCount";
	static final String AD_TURN = "interstitialTurn";

	public static final String SKU1 = "coins_500";
	public static final String SKU_REMOVE_ADS = "remove_ads";
	public static final String IAP_key = "NO_BILLING_KEY_AVAILABLE";
	public static final String developerEmail = "support@example.com";
	public static final String admob_inter_TLA = "NO_ADMOB_UNIT_ID_TLA";
	public static final String admob_inter_first = "NO_ADMOB_UNIT_ID_FIRST";
	public static final String startAppAppId = "NO_STARTAPP_APP_ID";

	public static final String adType_startApp = "startApp";
	public static final String adType_adMob = "adMob";
	public static final String adType_ogury = "ogury";
	public static final String adType_leadbolt = "leadbolt";
	static final String adType_none = "none";
	/**
	 * The order requestInterstetialForTLA rotates through. adType_none is not in it, so none is
	 * returned only when ads are removed.
	 */
	static final String[] adTypes = {adType_startApp, adType_adMob, adType_ogury, adType_leadbolt};

	public static String getFileName(String packageName)
	{
		// Example: the package a.b gives a.b.json, which callers place inside the .important
		// folder on external storage.
		return packageName + ".json";
	}

	/**
	 * Works the total out again on every call from the file and the preferences; nothing is
	 * cached. Example: 100 purchased coins, rated and shared, level 5 reached, best score 10: 100
	 * + 50 + 50 + 300 = 500, enough to unlock.
	 */
	public static int getCoinBalance(Context context, String fileAddress)
	{
		DetailList detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
		// A missing file counts as no purchased coins, so the bonuses alone can still unlock.
		int coins = detailList == null ? 0 : detailList.getCoinBalance();
		SharedPreferences preferenceFile = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		if (preferenceFile.getBoolean(RATED_US_PREFERENCE, false))
			coins += rateUsCoins;
		if (context.getSharedPreferences(MainActivityShareJyoti.jyotiSharedPrefName, Context.MODE_PRIVATE)
				.getBoolean(MainActivityShareJyoti.jyotiSharedBooleanKohli, false))
			coins += shareCoins;
		// Level defaults to 1, the same default GameActivityDiamond uses when it reads this key.
		if (preferenceFile.getInt(GameActivityDiamond.LEVEL_SHARED_PREFFERENCE, 1) >= levelTarget)
			coins += levelCoins;
		if (preferenceFile.getInt(GameActivityDiamond.HIGHEST_SCORE, 0) >= endlessTarget)
			coins += endlessCoins;
		return coins;
	}

	/**
	 * The interstitial type TabListActivity shows next: none once ads are removed, else each type
	 * in turn.
	 */
	public static String requestInterstetialForTLA(DetailList dl, Activity activity)
	{
		if (dl != null && dl.isAdRemoved())
			return adType_none;
		SharedPreferences preferenceFile = activity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// The modulo brings any stored value into range. Example with four types: a stored 3 gives
		// leadbolt and stores 0, so the next call returns startApp.
		int turn = preferenceFile.getInt(AD_TURN, 0) % adTypes.length;
		// The turn moves on with every call, whether or not the caller ends up showing the ad.
		preferenceFile.edit().putInt(AD_TURN, (turn + 1) % adTypes.length).apply();
		return adTypes[turn];
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is still connecting, counts as unavailable.
		return info != null && info.isConnected();
	}

	public static void logHeap(String tag)
	{
		Runtime runtime = Runtime.getRuntime();
		// Heap in use is total minus free memory, shown in whole KB because of integer division.
		Log.d(tag, "heap in use: " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " KB");
	}
}
