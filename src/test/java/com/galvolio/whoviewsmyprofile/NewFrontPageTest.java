/*
 * Checks the front page's list and its trial rule under Robolectric. Each of its five rows must
 * start the tab screen with its own fragment tag. A launch must end the page when the saved
 * install date is over an hour old and the coin balance is below the unlock amount. The save
 * helper writes the app's JSON file, so each trial check calls it before building the page it
 * checks. The last test also drives the trial-over screen, which sends the user back to the front
 * page.
 */
package com.galvolio.whoviewsmyprofile;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewFrontPageTest
{
	/**
	 * One hour in milliseconds, used to set the saved install time back from now.
	 */
	static final long hour = 3600L * 1000L;

	/**
	 * Sets the install date to now minus installedAgo, so save(2 * hour, 0) writes a file
	 * installed two hours ago with no coins.
	 */
	static void save(long installedAgo, int coins)
	{
		// Creates the folder first so serializing has a directory to write into.
		new File(Phone.fileAddress()).getParentFile().mkdirs();
		DetailList detailList = new DetailList();
		detailList.setInstallDate(System.currentTimeMillis() - installedAgo);
		detailList.setCoinBalance(coins);
		new JsonParser<DetailList>().Serialize(detailList, Phone.fileAddress());
	}

	static NewFrontPage launch(Intent intent)
	{
		return Robolectric.buildActivity(NewFrontPage.class, intent).setup().get();
	}

	@Test
	public void eachOfTheFiveRowsOpensItsScreen()
	{
		NewFrontPage page = launch(null);
		// The page's list is the first child of the content view.
		ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		String[] tags = {"profileVisitor", "profileByYou", "secretAdmirer", "probability", "shop"};
		assertEquals(tags.length, list.getAdapter().getCount());
		for (int i = 0; i < tags.length; i++)
		{
			// Clicks through the adapter's own row view at position i. Each click sets the static
			// fragment tag and queues one started intent. getNextStartedActivity consumes that
			// intent, so each pass reads only its own.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
			assertEquals(tags[i], StaticVariables.fragmentToCall);
			assertEquals(TabListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void trialEndsAfterAnHourBelowTheUnlockCoins()
	{
		save(2 * hour, 0);
		NewFrontPage over = launch(null);
		// Two hours old with zero coins: the page finishes itself and starts the trial-over
		// screen.
		assertTrue(over.isFinishing());
		assertEquals(EkGhantaOver.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());

		// One minute short of an hour is still within the trial, so the page stays open.
		save(hour - 60000, 0);
		assertFalse(launch(null).isFinishing());
		// Holding the unlock amount keeps the page open even past the hour.
		save(2 * hour, StaticVariables.coinsNeededToUnlock);
		assertFalse(launch(null).isFinishing());
		save(2 * hour, 0);
		// The ekGhantaActivity extra opens the page despite an expired trial and no coins.
		assertFalse(launch(new Intent().putExtra("ekGhantaActivity", true)).isFinishing());
	}

	@Test
	public void trialScreenReturnsToTheFrontPageOnSkipOrUnlock()
	{
		save(2 * hour, 0);
		EkGhantaOver trial = Robolectric.buildActivity(EkGhantaOver.class).setup().get();
		trial.findViewById(R.id.skipFloating).performClick();
		// Skipping asks for confirmation, and only the dialog's OK button finishes the trial
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.alertOK).performClick();
		assertTrue(trial.isFinishing());
		Intent front = shadowOf(trial).getNextStartedActivity();
		assertEquals(NewFrontPage.class.getName(), front.getComponent().getClassName());
		// Relaunching with the very intent the trial screen started shows that it carries what
		// keeps the front page open.
		assertFalse(launch(front).isFinishing());

		save(2 * hour, StaticVariables.coinsNeededToUnlock);
		EkGhantaOver unlocked = Robolectric.buildActivity(EkGhantaOver.class).setup().get();
		// With the unlock coins saved, the trial screen finishes as soon as it is set up and sends
		// ekGhantaActivity as true.
		assertTrue(unlocked.isFinishing());
		assertTrue(shadowOf(unlocked).getNextStartedActivity().getBooleanExtra("ekGhantaActivity", false));
	}
}
