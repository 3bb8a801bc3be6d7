/*
 * Checks how the visitor list adapter renders names and visit times. When the saved balance
 * reaches the unlock amount, every row shows its name and time. Below it, only positions in the
 * shown list reveal a name, and their time stays locked. The hours since a visit become hours,
 * "today" or whole days. The helper also writes the same list to the app file before building the
 * adapter.
 */
package com.galvolio.whoviewsmyprofile;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TimeListAdapterTest
{
	static TimeListAdapter adapter(int coins, int... hours)
	{
		ArrayList<Detail> details = new ArrayList<Detail>();
		for (int i = 0; i < hours.length; i++)
		{
			// The third argument is the hours value that the time text is built from.
			details.add(new Detail("Visitor " + i, i, hours[i]));
		}
		DetailList list = new DetailList();
		list.setDetailList(details);
		// Only position 3 is in the shown list.
		list.setPositionsToShow(new ArrayList<Integer>(Arrays.asList(3)));
		list.setCoinBalance(coins);
		new File(Phone.fileAddress()).getParentFile().mkdirs();
		new JsonParser<DetailList>().Serialize(list, Phone.fileAddress());
		TimeListAdapter adapter = new TimeListAdapter(list, RuntimeEnvironment.getApplication(), false);
		// The count is set to every detail so each position can be rendered.
		adapter.setItemCount(hours.length);
		return adapter;
	}

	static String text(TimeListAdapter adapter, int position, int id)
	{
		// Any parent will do: getView only needs one for inflation.
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		return ((TextView) adapter.getView(position, null, parent).findViewById(id)).getText().toString();
	}

	@Test
	public void daysAreWholeDaysOfTheHoursSinceTheVisit()
	{
		TimeListAdapter unlocked = adapter(StaticVariables.coinsNeededToUnlock, 5, 5, 5, 20, 30, 48);
		// Five hours stays in hours.
		assertEquals("5 hours ago", text(unlocked, 0, R.id.textView2));
		// Twenty hours reads as "today".
		assertEquals("today", text(unlocked, 3, R.id.textView2));
		// Days are whole days: 30 / 24 gives 1, and 48 / 24 on the next line gives 2.
		assertEquals("1 days ago", text(unlocked, 4, R.id.textView2));
		assertEquals("2 days ago", text(unlocked, 5, R.id.textView2));
	}

	@Test
	public void belowTheUnlockCoinsOnlyShownPositionsGiveANameAndNoTime()
	{
		TimeListAdapter locked = adapter(0, 5, 5, 5, 30, 30);
		String lock = "** Unlock with coins **";
		assertEquals("Visitor 3", text(locked, 3, R.id.textView1));
		assertEquals(lock, text(locked, 3, R.id.textView2));
		assertEquals(lock, text(locked, 4, R.id.textView1));
		// Position 4 is not in the shown list, so its name is locked, yet its time still reads: 30
		// hours makes 1 day.
		assertEquals("1 days ago", text(locked, 4, R.id.textView2));
	}
}
