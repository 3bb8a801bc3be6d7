/*
 * Supplies a fixed five-row list of shop options, each row a text label inflated from a layout and
 * sized from the shared screen width. For each row, getView reads the app's preferences and a JSON
 * detail file on external storage. It replaces an offer's label with a dashed line once that offer
 * no longer applies. The first call also settles, for good, whether the rate-us row is offered,
 * using the same preference keys the shop fragment reads, so whichever of the two runs first makes
 * that decision.
 */
package com.galvolio.whoviewsmyprofile;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

public class ShopAdapter extends BaseAdapter {

	Context mContext;
	// Constructor
	public ShopAdapter(Context c) {
		mContext = c;
	}

	/**
	 * Always five rows, matching positions 0 to 4 in getView; getItem and getItemId return fixed
	 * placeholders, so callers must work from the position alone.
	 */
	public int getCount() {
		return 5;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	int LRMargin;
	int textTopMargin;
	float textSize;
	String hiddenFolder = ".important";
	String fileAddress;

	// Create a text row for each shop option
	public View getView(int position, View convertView, ViewGroup parent) {

		// The file path is rebuilt on every call and kept in fileAddress, and each position that
		// needs the file parses it afresh.
		String fileName = StaticVariables.getFileName(mContext.getPackageName());
		fileAddress = Environment.getExternalStorageDirectory().getPath() + "/" + hiddenFolder + "/" + fileName;

		View tileView = LayoutInflater.from(mContext).inflate(R.layout.shopadapter_layout, parent, false);

		// With a 1080-pixel screen width these give a 30 px side and bottom margin and an 86 px
		// top margin (2160 / 25, truncated).
		LRMargin = StaticVariables.screenWidth / 35;
		textTopMargin = StaticVariables.screenWidth * 2 / 25;
		textSize = ((float) StaticVariables.screenWidth / 23);

		TextView tx = tileView.findViewById(R.id.shopTextView);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		p.topMargin = textTopMargin;
		p.leftMargin = LRMargin;
		p.bottomMargin = LRMargin;
		tx.setTextColor(Color.BLACK);
		tx.setTextSize(18);
		tx.setLayoutParams(p);

		SharedPreferences preferenceFile = mContext.getSharedPreferences(
				StaticVariables.SHARED_PREF_NAME, Context.MODE_PRIVATE);

		// Decide once, with a 7 in 10 chance, whether the rate-us option is offered
		if (preferenceFile.getBoolean(StaticVariables.TO_SHOW_RATE_US_CALIBRATED, false) == false) {
			boolean arr[] = {true ,true , true, true, true, true, true, false, false, false };
			Random r = new Random();
			// nextInt(1000) yields 0 to 999, and 1000 is a multiple of 10, so every index is
			// equally likely; a draw of 437 gives index 7 and hides the option. The calibrated
			// flag is written after the choice, so later calls skip this block.
			int num = r.nextInt(1000) % arr.length;
			preferenceFile.edit().putBoolean(StaticVariables.TO_SHOW_RATE_US, arr[num]).apply();
			preferenceFile.edit().putBoolean(StaticVariables.TO_SHOW_RATE_US_CALIBRATED, true).apply();
		}

		if (position == 0) {

			if (preferenceFile.getBoolean(StaticVariables.TO_SHOW_RATE_US, false)) {
				DetailList inputList = null;
				// A missing or unreadable file is swallowed here and leaves inputList null, which
				// shows the rate-us label rather than the dash.
				try {
					inputList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
				} catch (Exception e) {

				}

				if (inputList == null) {
					tx.setText(mContext.getResources().getString(R.string.rateUs));
				} else {

					if (preferenceFile.getBoolean(StaticVariables.RATED_US_PREFERENCE, false)) {

						tx.setText("---------------");

					} else {
						tx.setText(mContext.getResources().getString(R.string.rateUs));
					}

				}
			} else {
				tx.setText("---------------");
			}

		} else if (position == 1) {

			DetailList inputList = null;
			try {
				inputList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
			} catch (Exception e) {

			}

			if (inputList == null) {
				tx.setText(mContext.getResources().getString(R.string.buyAds));
			} else {

				if (inputList.isAdRemoved()) {

					tx.setText("---------------");

				} else {
					tx.setText(mContext.getResources().getString(R.string.buyAds));
				}

			}

		} else if (position == 2) {

			DetailList inputList = null;
			try {
				inputList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
			} catch (Exception e) {

			}			

			if (inputList == null) {
				tx.setText(mContext.getResources().getString(R.string.text1));
			} else {				

				// A balance above 10 hides this row: 10 still shows the offer, 11 shows the dash.
				if (inputList.getCoinBalance() > 10) {
					tx.setText("---------------");
				} else {
					tx.setText(mContext.getResources().getString(R.string.text1));
				}

			}			

		} else if (position == 3) {
			tx.setText(mContext.getResources().getString(R.string.shop_playGames));
		} else if (position == 4) {

			SharedPreferences preferenceFile1 = mContext.getSharedPreferences(
					MainActivityShareJyoti.jyotiSharedPrefName, Context.MODE_PRIVATE);

			// Row 4 shows the share offer until the boolean in the separate share preference file
			// becomes true.
			if (preferenceFile1.getBoolean(MainActivityShareJyoti.jyotiSharedBooleanKohli, false) == false) {
				tx.setText(mContext.getResources().getString(R.string.shop_share_text));
			} else {
				tx.setText("---------------");
			}
		}

		return tileView;
	}
}
