/*
 * Builds the earn-coins shop screen in code: a title, two paid rows with buy buttons, then a
 * header and a scrollable block of four free rows with coin-image buttons. onCreateView inflates
 * the base layout into v, and onActivityCreated must follow it, because it looks up views in v,
 * reads the JSON detail file from external storage and computes every size from the shared screen
 * dimensions before the container-building methods run. Each row's label comes from the detail
 * file and preferences and becomes a dashed line once its offer no longer applies. Button clicks
 * are routed, by the view ids assigned while building, to purchase and game calls on the hosting
 * TabListActivity, and onResume rereads the file and refreshes the coin label.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Random;

public class ShopFragment extends Fragment {

	/**
	 * Created with seven empty slots at the end of onActivityCreated; setClickedIcon skips null
	 * slots and does nothing while this is still null.
	 */
	ImageView tabElements[] = null;
	TextView coinBal;
	View v;
	ShopAdapter adapter;
	int freeHeaderBg;
	int bgColorMain;
	float textSize1;
	float textSize2;
	RelativeLayout parentContainerShop;
	LinearLayout scrollerParent;
	int bgColor_row;
	int buyBtnColor;
	int textColor;
	int freeBtnColor;
	int freeTextColor;

	int LRMargin;
	int TBMargin;
	int iconCounter;
	int iconSize;
	float rowHeight;

	String fileAddress;
	final String hiddenFolder = ".important";

	/**
	 * Loaded from the detail file in onActivityCreated and again in onResume; the buy-button
	 * listener consults it at click time.
	 */
	private DetailList detailList = null;

	/**
	 * Puts the given list in the argument bundle under the key detailList; onActivityCreated loads
	 * its own copy from the file path.
	 */
	public static ShopFragment newInstance(DetailList detailList) {
		ShopFragment f = new ShopFragment();
		Bundle args = new Bundle();
		args.putSerializable("detailList", detailList);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		v = inflater.inflate(R.layout.shop_layout, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String fileName = StaticVariables.getFileName(getActivity().getPackageName());
		fileAddress = Environment.getExternalStorageDirectory().getPath() + "/" + hiddenFolder + "/" + fileName;

		detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);

		adapter = new ShopAdapter(this.getActivity().getApplicationContext());

		coinBal = v.findViewById(R.id.coinBalance);
		// The balance label is hidden, yet its text is still kept current here and in onResume.
		coinBal.setVisibility(View.GONE);

		int coinBalance = StaticVariables.getCoinBalance(getActivity(), fileAddress);
		coinBal.setText(getResources().getString(R.string.coin_bal) + " " + coinBalance);
		// Both text sizes are a 34th of the screen height, and a row is four text heights: on a
		// 1700-pixel screen, text is 50 px, a free row 200 px tall and a paid row 132 px.
		textSize1 = StaticVariables.screenHeight / 34F;
		textSize2 = StaticVariables.screenHeight / 34F;
		rowHeight = textSize1 * 4;

		bgColor_row = Color.argb(255, 239, 244, 248);
		buyBtnColor = Color.argb(255, 159, 206, 52);
		textColor = Color.argb(255, 41, 49, 52);

		bgColorMain = Color.argb(255, 220, 233, 242);
		freeBtnColor = Color.argb(255, 235, 162, 85);
		freeHeaderBg = Color.argb(255, 255, 205, 211);
		freeTextColor = Color.argb(255, 211, 73, 106);

		parentContainerShop = v.findViewById(R.id.parentContainerShop);
		parentContainerShop.setBackgroundColor(bgColorMain);

		// On a 1080-pixel width this gives a 240 px icon size, a 33 px top and bottom margin and a
		// 53 px side margin, each truncated.
		iconSize = (int) (StaticVariables.screenWidth / 4.5);
		TBMargin = (int) (StaticVariables.screenWidth / 32.0);
		LRMargin = (int) (StaticVariables.screenWidth * 0.0497);

		TextView tx = v.findViewById(R.id.fragmentTitleShop);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.CENTER_IN_PARENT);

		tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1 * 2);
		tx.setText(getResources().getString(R.string.earnCoins));
		tx.setLayoutParams(p1);

		// Call order does not decide placement, because each block is positioned by RelativeLayout
		// rules that name other views' ids.
		addFreeContainers();
		addPaidContainers();

		tabElements = new ImageView[7];
	}

	/**
	 * Builds the two paid rows, each three quarters label and one quarter buy button; row 0 is the
	 * ad-removal offer and row 1 the coin offer.
	 */
	void addPaidContainers() {

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.BELOW, R.id.titleContainerShop);

		LinearLayout parentPaidContainer = new LinearLayout(getActivity());
		parentPaidContainer.setLayoutParams(p);
		// Id 777 is the anchor that addFreeContainers places the free header below, even though
		// that method runs first; RelativeLayout resolves the rule by id at layout time.
		parentPaidContainer.setId(777);
		parentPaidContainer.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < 2; i++) {

			LinearLayout containerPaid = new LinearLayout(getActivity());			
			containerPaid.setOrientation(LinearLayout.HORIZONTAL);

			containerPaid.setId(i + 999);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i == 1) {
				// Only the second paid row gets a thin gap above it, a 340th of the screen height
				// (5 px at 1700).
				params1.topMargin = StaticVariables.screenHeight / 340;
			}
			containerPaid.setLayoutParams(params1);

			TextView paidText = new TextView(getActivity());
			paidText.setTextColor(textColor);
			paidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
			if (i == 0) {
				DetailList inputList = null;
				// A missing or unreadable detail file leaves inputList null, which shows the offer
				// rather than the dash.
				try {
					inputList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
				} catch (Exception e) {

				}
				
				if (inputList == null) {
					paidText.setText(getActivity().getResources().getString(R.string.buyAds));
				} else {

					if (inputList.isAdRemoved()) {

						paidText.setText("---------------");

					} else {
						paidText.setText(getActivity().getResources().getString(R.string.buyAds));
					}

				}

			} else {
				DetailList inputList = null;
				try {
					inputList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
				} catch (Exception e) {

				}

				if (inputList == null) {
					paidText.setText(getActivity().getResources().getString(R.string.text1));
				} else {

					// The coin offer turns into a dash once the balance exceeds 10.
					if (inputList.getCoinBalance() > 10) {

						paidText.setText("---------------");

					} else {
						paidText.setText(getActivity().getResources().getString(R.string.text1));
					}

				}

			}
			paidText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) (rowHeight * 0.66));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			paidText.setLayoutParams(params);

			RelativeLayout paid_txt = new RelativeLayout(getActivity());
			LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
					(int) (StaticVariables.screenWidth * 0.75f), (int) (rowHeight * 0.66));
			paid_txt.setLayoutParams(params11);
			paid_txt.addView(paidText);

			Button paidButton = new Button(getActivity());
			paidButton.setBackgroundColor(buyBtnColor);
			paidButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
			paidButton.setText(getResources().getString(R.string.buy_shop));
			// Ids 210 and 211 are what the shared listener below checks, so they must change
			// together with its checks.
			paidButton.setId(i + 210);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			paidButton.setLayoutParams(params2);

			RelativeLayout paid_btn = new RelativeLayout(getActivity());
			LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(
					(int) (StaticVariables.screenWidth * 0.25f), RelativeLayout.LayoutParams.WRAP_CONTENT);
			// These margins centre the button in the row: with rowHeight 200 and textSize2 50,
			// both come to 25 px.
			params12.topMargin = (int) (rowHeight / 4.0 - textSize2 / 2.0);
			params12.bottomMargin = (int) (rowHeight / 4.0 - textSize2 / 2.0);
			paid_btn.setLayoutParams(params12);
			paid_btn.addView(paidButton);

			paidButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reads the detailList field, which is refreshed only in onActivityCreated and
					// onResume. Ad removal is requested only while ads remain. The coin purchase
					// is requested only when the balance is exactly zero, a narrower test than the
					// label's 10-or-less.
					if (view.getId() == 210) {
						if (!detailList.isAdRemoved()) {
							((TabListActivity) getActivity()).callItemPurchase(1);
						}
					} else {
						if (detailList.getCoinBalance() == 0) {
							((TabListActivity) getActivity()).callItemPurchase(2);
						}
					}
				}
			});

			containerPaid.addView(paid_txt);
			containerPaid.addView(paid_btn);
			containerPaid.setBackgroundColor(bgColor_row);

			parentPaidContainer.addView(containerPaid);
		}

		parentContainerShop.addView(parentPaidContainer);
	}

	/**
	 * Builds the free section: a header above a scroll view of four rows for rate-us, level, play
	 * games and share, each with a coin-image button.
	 */
	void addFreeContainers() {

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.topMargin = StaticVariables.screenHeight / 170;
		// Id 777 is the paid container that addPaidContainers creates after this method returns.
		p.addRule(RelativeLayout.BELOW, 777);

		LinearLayout freeHeaderContainer = new LinearLayout(getActivity());
		freeHeaderContainer.setBackgroundColor(freeHeaderBg);
		freeHeaderContainer.setId(555);
		freeHeaderContainer.setOrientation(LinearLayout.VERTICAL);
		freeHeaderContainer.setLayoutParams(p);

		TextView freeHeader = new TextView(getActivity());
		freeHeader.setTextColor(freeTextColor);
		freeHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1 * 1.75f);
		freeHeader.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		freeHeader.setText(getResources().getString(R.string.free_options_shop));

		freeHeaderContainer.addView(freeHeader);

		LinearLayout parentFreeContainer = new LinearLayout(getActivity());
		parentFreeContainer.setId(666);

		parentFreeContainer.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < 4; i++) {

			LinearLayout containerFree = new LinearLayout(getActivity());
			containerFree.setOrientation(LinearLayout.HORIZONTAL);

			containerFree.setId(i + 888);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params1.topMargin = StaticVariables.screenHeight / 340;

			containerFree.setLayoutParams(params1);

			TextView freeText = new TextView(getActivity());
			freeText.setTextColor(textColor);
			freeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);

			if (i == 0) {

				SharedPreferences preferenceFile = getActivity().getSharedPreferences(
						StaticVariables.SHARED_PREF_NAME, Context.MODE_PRIVATE);

				// Decide once, with a 7 in 10 chance, whether the rate-us option is offered
				if (preferenceFile.getBoolean(StaticVariables.TO_SHOW_RATE_US_CALIBRATED, false) == false) {
					boolean arr[] = {true ,true , true, true, true, true, true, false, false, false };
					Random r = new Random();
					int num = r.nextInt(1000) % arr.length;
					preferenceFile.edit().putBoolean(StaticVariables.TO_SHOW_RATE_US, arr[num]).apply();
					preferenceFile.edit().putBoolean(StaticVariables.TO_SHOW_RATE_US_CALIBRATED, true).apply();
				}

				// When the draw said no, the row shows a dash for good. Otherwise it shows a dash
				// only once the rated flag is set and the detail file could be read.
				if (preferenceFile.getBoolean(StaticVariables.TO_SHOW_RATE_US, false)) {
					DetailList inputList = null;
					try {
						inputList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
					} catch (Exception e) {

					}

					if (inputList == null) {
						freeText.setText(getResources().getString(R.string.rateUs));
					} else {

						if (preferenceFile.getBoolean(StaticVariables.RATED_US_PREFERENCE, false)) {

							freeText.setText("---------------");

						} else {
							freeText.setText(getResources().getString(R.string.rateUs));
						}

					}
				} else {
					freeText.setText("---------------");
				}

			} else if (i == 1) {
				freeText.setText(getResources().getString(R.string.shop_level));
			} else if (i == 2) {
				freeText.setText(getResources().getString(R.string.shop_playGames));
			} else if (i == 3) {

				SharedPreferences preferenceFile1 = getActivity().getSharedPreferences(
						MainActivityShareJyoti.jyotiSharedPrefName, Context.MODE_PRIVATE);

				if (preferenceFile1.getBoolean(MainActivityShareJyoti.jyotiSharedBooleanKohli, false) == false) {
					freeText.setText(getActivity().getResources().getString(R.string.shop_share_text));
				} else {
					freeText.setText("---------------");
				}

			}

			freeText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) (rowHeight));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			freeText.setLayoutParams(params);

			RelativeLayout free_txt = new RelativeLayout(getActivity());
			LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
					(int) (StaticVariables.screenWidth * 0.75f), (int) (rowHeight));
			free_txt.setLayoutParams(params11);
			free_txt.addView(freeText);

			Button freeButton = new Button(getActivity());

			// Rows 0 and 3 use the coins_50 drawable; rows 1 and 2 use coins_300.
			if (i == 0 || i == 3) {
				freeButton.setBackgroundResource(R.drawable.coins_50);
			} else {
				freeButton.setBackgroundResource(R.drawable.coins_300);
			}

			// Ids 310 to 313 map rows to actions in the listener: 310 is rate-us, 311 the normal
			// game, 312 the high-score game, and any other id, here 313, the share action.
			freeButton.setId(i + 310);

			freeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view.getId() == 310) {

						SharedPreferences preferenceFile = getActivity().getSharedPreferences(
								StaticVariables.SHARED_PREF_NAME, Context.MODE_PRIVATE);

						// The rate-us flow starts only if the option was drawn and not yet rated,
						// the same condition that shows its label, except that the detail file is
						// not consulted here.
						if (preferenceFile.getBoolean(StaticVariables.TO_SHOW_RATE_US, false) == true) {
							if (preferenceFile.getBoolean(StaticVariables.RATED_US_PREFERENCE,
									false) == false) {
								((TabListActivity) getActivity()).callItemPurchase(0);
							}
						}

					} else {

						if (view.getId() == 311) {
							((TabListActivity) getActivity()).callGameNormally();
						} else if (view.getId() == 312) {
							((TabListActivity) getActivity()).callGameForHighScore();
						} else {
							SharedPreferences preferenceFile = getActivity().getSharedPreferences(
									MainActivityShareJyoti.jyotiSharedPrefName, Context.MODE_PRIVATE);

							// Share is launched only while the share preference boolean is false,
							// matching the row 3 label.
							if (preferenceFile.getBoolean(MainActivityShareJyoti.jyotiSharedBooleanKohli, false) == false) {
								((TabListActivity) getActivity()).callMASJ();
							}
						}
					}
				}
			});

			// The button is 18% of the screen width wide, with a height two thirds of that: a
			// 1080-pixel width gives 194 by 129 px.
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					(int) (StaticVariables.screenWidth * 0.18),
					(int) ((StaticVariables.screenWidth * 0.18) / 1.5));
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			freeButton.setLayoutParams(params2);

			RelativeLayout free_btn = new RelativeLayout(getActivity());
			LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(
					(int) (StaticVariables.screenWidth * 0.25f), RelativeLayout.LayoutParams.WRAP_CONTENT);
			params12.topMargin = (int) (rowHeight / 4.0 - textSize2 / 2.0);
			params12.bottomMargin = (int) (rowHeight / 4.0 - textSize2 / 2.0);
			free_btn.setLayoutParams(params12);
			free_btn.addView(freeButton);

			containerFree.addView(free_txt);
			containerFree.addView(free_btn);
			containerFree.setBackgroundColor(bgColor_row);
			parentFreeContainer.addView(containerFree);
		}

		// Only the free rows sit inside the scroll view; the header and paid rows are outside it
		// and do not scroll with it.
		ScrollView scroller = new ScrollView(getActivity());
		scroller.setId(444);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p1.topMargin = StaticVariables.screenHeight / 170;
		p1.addRule(RelativeLayout.BELOW, 555);
		scroller.setLayoutParams(p1);
		scroller.addView(parentFreeContainer);

		parentContainerShop.addView(freeHeaderContainer);
		parentContainerShop.addView(scroller);
	}

	/**
	 * Clears the colour filter on the first six slots, then tints slot i with translucent white
	 * (alpha 150), skipping null slots.
	 */
	void setClickedIcon(int i) {
		if (tabElements != null) {
			for (int j = 0; j < 6; j++) {

				if (tabElements[j] != null)
					tabElements[j].setColorFilter(null);

			}
			if (tabElements[i] != null)
				tabElements[i].setColorFilter(Color.argb(150, 255, 255, 255));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume keeps detailList, which the buy buttons consult, and the
		// balance label in step with the file.
		detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
		int coinBalance = StaticVariables.getCoinBalance(getActivity(), fileAddress);
		Log.i("----- ONRESUME SF ---- ", coinBalance + "");
		coinBal.setText(getResources().getString(R.string.coin_bal) + " " + coinBalance);
	}

}
