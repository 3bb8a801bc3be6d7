/*
 * Checks the two purchase screens. Accepting an offer without a paid purchase shows a failure
 * dialog and leaves the saved file unchanged. A paid purchase finishes the screen and records
 * either the unlock coins or ad removal. setUp writes a default DetailList before each test.
 * IabHelper.setNextPurchasePaid must be called before the screen is built for the purchase to
 * count.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Activity;

import com.photosoft.billing.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest
{
	@Before
	public void setUp()
	{
		new File(Phone.fileAddress()).getParentFile().mkdirs();
		// Writes a fresh file before every test so a balance or flag from an earlier purchase
		// cannot carry over.
		new JsonParser<DetailList>().Serialize(new DetailList(), Phone.fileAddress());
	}

	/** Opens the purchase screen and accepts its offer, as a user would. */
	static Activity buy(Class<? extends ItemPurchaseActivity> screen)
	{
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// The latest dialog is the offer shown during setup, and pressing OK starts the purchase.
		ShadowDialog.getLatestDialog().findViewById(R.id.alertOK).performClick();
		return activity;
	}

	static DetailList saved()
	{
		// Reads the file anew on each call, so it reflects what the screen last wrote.
		return new JsonParser<DetailList>().DeSerialize(Phone.fileAddress(), DetailList.class);
	}

	@Test
	public void unpaidPurchasesShowTheFailureAndChangeNothing()
	{
		buy(ItemPurchaseActivity.class);
		// After an unpaid purchase, the failure dialog is now the latest dialog.
		assertEquals("Failure", ((AlertDialogCustomView) ShadowDialog.getLatestDialog()).getAlertTitle());
		buy(ItemPurchaseActivityAdRemover.class);
		assertEquals("Failure", ((AlertDialogCustomView) ShadowDialog.getLatestDialog()).getAlertTitle());
		assertEquals(0, saved().getCoinBalance());
		assertFalse(saved().isAdRemoved());
	}

	@Test
	public void paidCoinsUnlockTheApp()
	{
		IabHelper.setNextPurchasePaid(true);
		assertTrue(buy(ItemPurchaseActivity.class).isFinishing());
		// A coin purchase adds exactly the unlock amount to a zero balance and leaves ads
		// untouched.
		assertEquals(StaticVariables.coinsNeededToUnlock, saved().getCoinBalance());
		assertFalse(saved().isAdRemoved());
	}

	@Test
	public void paidAdRemovalIsSavedAndNotOfferedAgain()
	{
		IabHelper.setNextPurchasePaid(true);
		assertTrue(buy(ItemPurchaseActivityAdRemover.class).isFinishing());
		assertTrue(saved().isAdRemoved());
		assertEquals(0, saved().getCoinBalance());

		// A second visit after removal shows the "already removed" message instead of an offer.
		Robolectric.buildActivity(ItemPurchaseActivityAdRemover.class).setup();
		assertEquals("Ads already removed", ((AlertDialogCustomView) ShadowDialog.getLatestDialog()).getMessage());
	}
}
