/*
 * Checks that the share screen starts a chooser whose text contains the app's store page, then
 * finishes itself and adds 50 coins. Opened again afterwards, the shop shows dashes in place of
 * its share row.
 */
package com.galvolio.whoviewsmyprofile;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
	@Test
	public void sharingOpensTheChooserAndEarnsFiftyCoins() throws Exception
	{
		// The shop tab needs the device data before it can open.
		Phone.setUp("people.txt");
		TabListActivity shop = TabListActivityTest.open("shop");
		// The balance is read before sharing so that only the 50-coin difference is asserted.
		int before = StaticVariables.getCoinBalance(shop, Phone.fileAddress());

		MainActivityShareJyoti share = Robolectric.buildActivity(MainActivityShareJyoti.class).setup().get();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.galvolio.whoviewsmyprofile"));
		assertTrue(share.isFinishing());
		assertEquals(before + 50, StaticVariables.getCoinBalance(shop, Phone.fileAddress()));

		TabListActivity again = TabListActivityTest.open("shop");
		// The share row's text is the first child of the first child of the view with id 891.
		TextView shareRow = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) again.findViewById(891)).getChildAt(0)).getChildAt(0);
		assertEquals("---------------", shareRow.getText().toString());
	}
}
