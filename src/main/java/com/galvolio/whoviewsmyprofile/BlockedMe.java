/*
 * Shows one TextView with either the block message from the app's JSON file or, while the coin
 * balance is below StaticVariables.coinsNeededToUnlock, a lock text. The view is made in
 * onCreateView, so setTextFunction can run only after that, with a balance the caller has worked
 * out.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the saved block message once the coins unlock it, the lock text before.
 */
public class BlockedMe extends Fragment
{
	TextView blockText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		blockText = new TextView(getActivity());
		return blockText;
	}

	public void setTextFunction(int coinBalance, int daysComparison)
	{
		// Example: with 500 needed, a balance of 500 reads the file and 499 shows the lock text.
		if (coinBalance >= StaticVariables.coinsNeededToUnlock)
		{
			String fileAddress = Environment.getExternalStorageDirectory().getPath() + "/.important/"
					+ StaticVariables.getFileName(getActivity().getPackageName());
			DetailList detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
			// DeSerialize gives null for a missing or unreadable file, and setText(null) then
			// leaves the view empty.
			blockText.setText(detailList == null ? null : detailList.getBlockMsg());
		} else
		{
			blockText.setText("** " + getResources().getString(R.string.xxx_coins) + " **");
		}
	}
}
