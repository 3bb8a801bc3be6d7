/*
 * Checks how the coin balance is built. Purchased coins come from the JSON file, and fixed rewards
 * for game level, high score, rating and sharing come from shared preferences. A second test
 * checks that the interstitial ad type rotates on each call and that no type is returned once ads
 * are removed.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Activity;
import android.content.SharedPreferences;

import com.veltario.gamelibrary.main.GameActivityDiamond;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StaticVariablesTest
{
	@Test
	public void coinsArePurchasedPlusEachRewardEarned()
	{
		Activity context = Robolectric.buildActivity(Activity.class).get();
		String file = Phone.fileAddress();
		SharedPreferences prefs = context.getSharedPreferences(StaticVariables.SHARED_PREF_NAME, 0);
		// With no file and no preferences set, the balance is 0.
		assertEquals(0, StaticVariables.getCoinBalance(context, file));

		prefs.edit().putInt(GameActivityDiamond.LEVEL_SHARED_PREFFERENCE, 4).putInt(GameActivityDiamond.HIGHEST_SCORE, 14).apply();
		// Level 4 and high score 14 earn nothing, because each reward needs its threshold.
		assertEquals(0, StaticVariables.getCoinBalance(context, file));
		prefs.edit().putInt(GameActivityDiamond.LEVEL_SHARED_PREFFERENCE, 5).apply();
		// Level 5 reaches the level threshold and adds 300.
		assertEquals(300, StaticVariables.getCoinBalance(context, file));
		prefs.edit().putInt(GameActivityDiamond.HIGHEST_SCORE, 15).apply();
		// High score 15 reaches the score threshold and adds another 300, for 600.
		assertEquals(600, StaticVariables.getCoinBalance(context, file));
		prefs.edit().putBoolean(StaticVariables.RATED_US_PREFERENCE, true).apply();
		// Having rated adds 50, for 650.
		assertEquals(650, StaticVariables.getCoinBalance(context, file));
		context.getSharedPreferences(MainActivityShareJyoti.jyotiSharedPrefName, 0).edit()
				.putBoolean(MainActivityShareJyoti.jyotiSharedBooleanKohli, true).apply();
		// The sharing flag sits in the share screen's own preferences file and adds 50, for 700.
		assertEquals(700, StaticVariables.getCoinBalance(context, file));

		DetailList purchased = new DetailList();
		purchased.setCoinBalance(StaticVariables.coinsNeededToUnlock);
		new File(file).getParentFile().mkdirs();
		new JsonParser<DetailList>().Serialize(purchased, file);
		// Purchased coins add on top: 700 plus coinsNeededToUnlock gives 1200, so the unlock
		// amount is 500.
		assertEquals(1200, StaticVariables.getCoinBalance(context, file));
	}

	@Test
	public void interstitialsTakeTurnsUntilAdsAreRemoved()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		DetailList list = new DetailList();
		// Five calls cycle through four types and wrap back to the first. The turn carries across
		// calls and is not stored in the DetailList.
		String[] expected = {StaticVariables.adType_startApp, StaticVariables.adType_adMob, StaticVariables.adType_ogury,
				StaticVariables.adType_leadbolt, StaticVariables.adType_startApp};
		for (String type : expected)
		{
			assertEquals(type, StaticVariables.requestInterstetialForTLA(list, activity));
		}
		list.setAdRemoved(true);
		String none = StaticVariables.requestInterstetialForTLA(list, activity);
		// With ads removed, the result is none of the four types.
		assertFalse(java.util.Arrays.asList(expected).contains(none));
		// A fresh list gets adType_adMob, the type after the fifth call, so the removed-ads call
		// did not move the turn on.
		assertEquals(StaticVariables.adType_adMob, StaticVariables.requestInterstetialForTLA(new DetailList(), activity));
	}
}
