/*
 * Exercises the tab screen, which hosts one fragment chosen by the static fragment tag. open sets
 * the tag, builds the activity, and waits until its background task marks the fragment created.
 * The provider's data file decides how many contacts that task sees. The tests check the saved
 * visitor list, the locked and revealed rows, and the load-more button, which shows a working
 * dialog while five rows are added. They also check the intents the shop buttons start and the
 * ad-turn preference.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltario.gamelibrary.main.GameActivityDiamond;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import phonestub.PhoneDataProvider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabListActivityTest
{
	@Before
	public void setUp() throws Exception
	{
		// Every test starts from the standard data file. Tests that need fewer contacts change the
		// provider's field afterwards.
		Phone.setUp("people.txt");
	}

	static TabListActivity open(String tag) throws Exception
	{
		// Must be set before the activity is built, because it chooses its fragment from this tag.
		StaticVariables.fragmentToCall = tag;
		TabListActivity activity = Robolectric.buildActivity(TabListActivity.class).setup().get();
		// The fragment is made by background work, so the main looper is pumped until the flag
		// turns true.
		Phone.await(() -> activity.isFragmentCreated);
		return activity;
	}

	static String row(ListView list, int position, int id)
	{
		// Inflates a fresh row view for the position rather than reading a visible child.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void profileVisitorsAreBuiltSavedLockedAndShowFiveMore() throws Exception
	{
		TabListActivity activity = open("profileVisitor");
		DetailList saved = new JsonParser<DetailList>().DeSerialize(Phone.fileAddress(), DetailList.class);
		// Ten visitors are saved, although the list starts by showing five.
		assertEquals(10, saved.getDetailList().size());
		ListView list = activity.findViewById(android.R.id.list);
		assertEquals(5, list.getAdapter().getCount());
		// A locked cell shows the coin text between double asterisks.
		String lock = "** " + activity.getString(R.string.xxx_coins) + " **";
		assertEquals(lock, row(list, 0, R.id.textView1));
		// Position 3 reveals its name but keeps its time locked, while position 0 is locked by
		// name.
		assertEquals(saved.getDetailList().get(3).getName(), row(list, 3, R.id.textView1));
		assertEquals(lock, row(list, 3, R.id.textView2));

		TimeFragment fragment = (TimeFragment) activity.fragment;
		fragment.loadMoreFloat.performClick();
		// Disabled while loading so a second tap cannot start another load.
		assertFalse(fragment.loadMoreFloat.isEnabled());
		Dialog working = ShadowDialog.getLatestDialog();
		assertTrue(working instanceof CustomDialog && working.isShowing());
		// Once the working dialog closes, the five extra rows are in and the button is enabled
		// again.
		Phone.await(() -> !working.isShowing());
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(fragment.loadMoreFloat.isEnabled());
	}

	@Test
	public void aResumeBeforeTheListIsSavedKeepsItForMore() throws Exception
	{
		TabListActivity activity = open("profileVisitor");
		// a resume after the opening task has its list and before it writes the file
		File file = new File(Phone.fileAddress());
		byte[] saved = Files.readAllBytes(file.toPath());
		file.delete();
		// onResume runs while the file is missing. The file is then restored unchanged, and
		// load-more must still reach ten rows.
		activity.onResume();
		Files.write(file.toPath(), saved);
		((TimeFragment) activity.fragment).loadMoreFloat.performClick();
		Dialog working = ShadowDialog.getLatestDialog();
		Phone.await(() -> !working.isShowing());
		assertEquals(10, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void probabilityHasItsOwnTitleAndMore() throws Exception
	{
		TabListActivity activity = open("probability");
		// The probability tag yields its own fragment and title.
		assertTrue(activity.fragment instanceof ProbabilityFragment);
		assertEquals(activity.getString(R.string.probabilityTitle), ((TextView) activity.findViewById(R.id.fragmentTitle)).getText().toString());
		((ProbabilityFragment) activity.fragment).loadMoreFloat.performClick();
		// Tapping load-more here also sets probFragment on the activity.
		assertTrue(activity.probFragment);
		Dialog working = ShadowDialog.getLatestDialog();
		Phone.await(() -> !working.isShowing());
		assertEquals(10, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void tooFewOrNoContacts() throws Exception
	{
		PhoneDataProvider.dataFile = "/few_people.txt";
		StaticVariables.fragmentToCall = "profileVisitor";
		TabListActivity few = Robolectric.buildActivity(TabListActivity.class).setup().get();
		// With too few contacts, the screen shows this toast and finishes.
		assertEquals("Not enough contacts for our algorithm", ShadowToast.getTextOfLatestToast());
		assertTrue(few.isFinishing());

		PhoneDataProvider.dataFile = "/no_people.txt";
		TabListActivity none = Robolectric.buildActivity(TabListActivity.class).setup().get();
		AlertDialogCustomView dialog = (AlertDialogCustomView) ShadowDialog.getLatestDialog();
		// With no contacts, it shows the permission dialog instead, stays open and never writes
		// the file.
		assertEquals(none.getString(R.string.permission_title), dialog.getAlertTitle());
		assertFalse(none.isFinishing());
		assertFalse(new File(Phone.fileAddress()).exists());
	}

	@Test
	public void otherScreensOpenWithThePhoneData() throws Exception
	{
		TabListActivity visited = open("profileByYou");
		ListView list = visited.findViewById(android.R.id.list);
		assertTrue(visited.fragment instanceof ProfileVisitedFragment);
		assertEquals(5, list.getAdapter().getCount());
		((ProfileVisitedFragment) visited.fragment).setClickedIcon(1);

		TabListActivity admirers = open("secretAdmirer");
		assertTrue(admirers.fragment instanceof SecretAdmirer);
		assertEquals(5, ((ListView) admirers.findViewById(android.R.id.list)).getAdapter().getCount());
		((SecretAdmirer) admirers.fragment).setClickedIcon(2);

		TabListActivity shop = open("shop");
		assertTrue(shop.fragment instanceof ShopFragment);
		assertEquals(shop.getString(R.string.earnCoins), ((TextView) shop.findViewById(R.id.fragmentTitleShop)).getText().toString());
		((ShopFragment) shop.fragment).setClickedIcon(4);
	}

	@Test
	public void admirersAreFiveNamesWhenCommonContactsShareNames() throws Exception
	{
		TabListActivity activity = open("secretAdmirer");
		// six entries, three names: what the common list holds when contacts share a display name
		ArrayList<String> common = new ArrayList<String>(Arrays.asList("Marisol Quenby", "Marisol Quenby",
				"Priya Castellane", "Priya Castellane", "Caspian Lowry", "Caspian Lowry"));
		// on a thread of its own, as the opening task runs it, so that a pick that never ends fails here
		Thread picker = new Thread(() -> activity.secretAdmirerList(common));
		// A daemon thread, so a pick that never ends cannot keep the test JVM alive.
		picker.setDaemon(true);
		picker.start();
		// Waits up to 20 seconds. If the thread is still alive, the pick did not terminate.
		picker.join(20000);
		assertFalse("the admirers were never picked", picker.isAlive());
		ArrayList<String> admirers = activity.inputList.getAdmirerList();
		assertEquals(5, admirers.size());
		// There are five distinct names although the common list holds only three. The pick must
		// therefore add names from beyond it and never repeat one.
		assertEquals(5, new HashSet<String>(admirers).size());
		// The first and third distinct common names land at positions 0 and 4.
		assertEquals("Marisol Quenby", admirers.get(0));
		assertEquals("Caspian Lowry", admirers.get(4));
	}

	@Test
	public void shopButtonsReachRatingGamesSharingAndPurchases() throws Exception
	{
		TabListActivity activity = open("shop");
		// The rate-us flag is set before the click so that the view with id 310 shows the rate-us
		// dialog.
		activity.getSharedPreferences(StaticVariables.SHARED_PREF_NAME, 0).edit()
				.putBoolean(StaticVariables.TO_SHOW_RATE_US, true).apply();
		activity.findViewById(310).performClick();
		AlertDialogCustomView rate = (AlertDialogCustomView) ShadowDialog.getLatestDialog();
		assertTrue(rate.isRateUsTrue());
		// Confirming starts a view intent for the app's store page and records
		// RATED_US_PREFERENCE.
		rate.findViewById(R.id.alertOK).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("id=com.galvolio.whoviewsmyprofile"));
		assertTrue(activity.getSharedPreferences(StaticVariables.SHARED_PREF_NAME, 0).getBoolean(StaticVariables.RATED_US_PREFERENCE, false));

		activity.findViewById(311).performClick();
		// Both game buttons start the same game activity, with modeType levels or endless.
		assertEquals("levels", started(activity, GameActivityDiamond.class).getStringExtra("modeType"));
		activity.findViewById(312).performClick();
		assertEquals("endless", started(activity, GameActivityDiamond.class).getStringExtra("modeType"));
		activity.findViewById(313).performClick();
		started(activity, MainActivityShareJyoti.class);
		activity.findViewById(210).performClick();
		started(activity, ItemPurchaseActivityAdRemover.class);
		activity.findViewById(211).performClick();
		started(activity, ItemPurchaseActivity.class);
	}

	static Intent started(TabListActivity activity, Class<?> expected)
	{
		// Consumes the next started intent, so each call must follow its click in order.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void removedAdsHideTheBannerAndAskForNoInterstitial() throws Exception
	{
		open("profileVisitor");
		String turn = StaticVariables.AD_TURN;
		// The first open takes one ad turn, leaving AD_TURN at 1.
		assertEquals(1, prefs().getInt(turn, 0));
		DetailList saved = new JsonParser<DetailList>().DeSerialize(Phone.fileAddress(), DetailList.class);
		saved.setAdRemoved(true);
		new JsonParser<DetailList>().Serialize(saved, Phone.fileAddress());

		TabListActivity activity = open("profileVisitor");
		// With ads removed, the banner is hidden. The turn stays at 1, so this open asked for no
		// interstitial.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.adViewTimeFrag).getVisibility());
		assertEquals(1, prefs().getInt(turn, 0));
	}

	static android.content.SharedPreferences prefs()
	{
		// Reads the same preferences file the activity writes, through the application context.
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(StaticVariables.SHARED_PREF_NAME, 0);
	}
}
