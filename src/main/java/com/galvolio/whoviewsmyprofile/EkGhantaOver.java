/*
 * Shows a blocking screen that lists paid and free ways to earn coins, and sends the user on to
 * NewFrontPage once the stored coin balance reaches StaticVariables.coinsNeededToUnlock. onCreate
 * sizes everything from the screen metrics and starts an interstitial ad. It then builds two paid
 * rows and four free rows in code, dashing out a row's text when the DetailList record at
 * fileAddress or a shared-preference flag shows that option is used up. Each button is told apart
 * by its numeric id and opens a purchase activity, the game in one of two modes, a share activity
 * or a rate-us dialog. Dialog buttons come back through onOKPressed and onCancelPressed, which
 * read infoDialogForRateUs to tell the rate-us dialog from the skip dialog, and onResume refreshes
 * the balance label every time the screen returns.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.veltario.gamelibrary.main.GameActivityDiamond;

import java.util.Random;

/**
 * Implements AlertInterface so the custom dialogs built in showInfoDialog and showRateUsDialog
 * report their buttons back to onOKPressed and onCancelPressed.
 */
public class EkGhantaOver extends Activity implements AlertDialogCustomView.AlertInterface{


	/**
	 * Left margin in pixels, a thirty-fifth of the screen width; a 1080 px wide screen gives 30
	 * px.
	 */
	int LRMargin;

	TextView trial;

	int textColor;

	float textSize,textSize1,textSize2;

	int bgColor_row;

	int bgColorMain ;

	float rowHeight;  

	int buyBtnColor;

	int textTopMargin;

	ShopAdapter adapter;

	/**
	 * Balance read in onResume from the record at fileAddress; it stays zero until the first
	 * resume.
	 */
	int coinBalance = 0;

	int freeBtnColor, freeHeaderBg, freeTextColor;

	/**
	 * Root layout from ghanta_layout; both the paid and the free sections are added to it in code.
	 */
	RelativeLayout parentContainerGhantaOver;
	
	/**
	 * Folder under external storage that holds the serialized DetailList record.
	 */
	final String hiddenFolder = ".important";
	
	/**
	 * Starts null and is looked up in onCreate; onResume looks it up again if it is still null.
	 */
	TextView coinBal = null;
	
	/**
	 * Holds the dialog shown most recently; each show method replaces it.
	 */
	AlertDialogCustomView alertDialog = null;
	
	InterstitialAd mInterstitialAd;
	
	/**
	 * True only while the rate-us dialog is open, so onOKPressed opens the store instead of
	 * leaving for NewFrontPage; every callback path resets it to false.
	 */
	boolean infoDialogForRateUs = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ghanta_layout);
		
		String fileName = StaticVariables.getFileName(getPackageName());
		 
		// Must be set before addPaidContainers and addFreeContainers run, because both deserialize
		// from this path.
		fileAddress = android.os.Environment.getExternalStorageDirectory().getPath()+"/"+hiddenFolder+"/"+fileName;
		
		 mInterstitialAd = new InterstitialAd(this);
		 mInterstitialAd.setAdUnitId(StaticVariables.admob_inter_first);
		 mInterstitialAd.setAdListener(new AdListener() 
		 {

			 @Override
			 public void onAdClosed() 
			 {
				 
			 }

			 @Override
			 public void onAdLoaded() 
			 {
				 // The ad is shown as soon as it finishes loading, with no user action, over
				 // whatever this screen is showing.
				 mInterstitialAd.show();
			 }
		 });

		 // Requests from the devices registered here receive test ads instead of live ones.
		 AdRequest adRequest = new AdRequest.Builder().addTestDevice("48D4EB6FF93EC0D96EC03537E5677332").
				 addTestDevice("2E7C6CBA97692B12A8B3C77BBDDCDAB6").
				 addTestDevice("260997C887644C967709FCC83EEFA32C").
				 addTestDevice("1F60016A301CF1E3C8C3E117F0CCA2EF").build();
		 mInterstitialAd.loadAd(adRequest); 

		
		// Immersive sticky flags hide the status and navigation bars. The same flags are applied
		// again in onResume, onPause and onCancelPressed so the bars are hidden again after other
		// screens or dialogs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN 
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		// Screen size is kept in shared static fields that the layout methods and dialog setup
		// read; onResume overwrites them.
		StaticVariables.screenWidth = displaymetrics.widthPixels;
		StaticVariables.screenHeight = displaymetrics.heightPixels;

		LRMargin = StaticVariables.screenWidth/35; // initializing




		// For example, 1080 px wide gives (int)(1080*2/30) = 72 px.
		textTopMargin = (int)(StaticVariables.screenWidth*2.0/30.0); // initializing for top margin between text views 
		textSize = StaticVariables.screenWidth/25f; // initializing for text size 
		// Row and button text scale with screen height; 1920 px high gives about 56.5 px.
		textSize1 = StaticVariables.screenHeight/34f;  // initializing for text size 
		textSize2 = StaticVariables.screenHeight/34f;  // initializing for text size   

		// A row is four text heights tall, for example about 225.9 px on a 1920 px high screen;
		// paid rows use two thirds of this and free rows use all of it.
		rowHeight = 4.0f*textSize1;  // initializing for the row height  

		bgColor_row = Color.argb(255, 239, 244, 248); // row background color     
		buyBtnColor = Color.argb(255, 159, 206, 52);
		textColor = Color.argb(255, 41, 49, 52); // main text color  
		bgColorMain = Color.argb(255, 220, 233, 242); // main background color  
		
		freeBtnColor = Color.argb(255, 235, 162, 85);
		freeHeaderBg = Color.argb(255, 255, 205, 211);
		freeTextColor = Color.argb(255, 211, 73, 106);
		

		parentContainerGhantaOver = findViewById(R.id.parentContainerGhantaOver); // declaring the main parent object layout


		parentContainerGhantaOver.setBackgroundColor(bgColorMain); // setting background color of this page 


		// adding textview for trial Expired
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title gets half the usual gap above and below it.
		params.topMargin = textTopMargin/2;
		params.bottomMargin = textTopMargin/2;
		params.leftMargin = LRMargin;
	
		trial = findViewById(R.id.trialExpired);
		trial.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2); 
		trial.setTextColor(Color.BLACK);
		trial.setText(getResources().getString(R.string.trialExpired));
	
		trial.setLayoutParams(params);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.BELOW, trial.getId());
		params1.topMargin = textTopMargin;
		params1.leftMargin = LRMargin;


	

	
		adapter = new ShopAdapter(getApplicationContext());  // initializing the adapter
		
		
		coinBal = findViewById(R.id.coinBalFloating);
		TextView skip = findViewById(R.id.skipFloating);
		
		skip.setText(getResources().getString(R.string.skip));
		
		skip.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				// OK on this dialog reaches onOKPressed with infoDialogForRateUs false, which
				// leaves for NewFrontPage.
				showInfoDialog(R.string.ekdhantaovermesaage,R.string.ekdhantaoverwarning);
				
			}
		});
		
		
	
		// The paid section must be added first, because addFreeContainers places its header below
		// id 7777, which addPaidContainers assigns.
		addPaidContainers();
		
		addFreeContainers();
	
		
	} // ends onCreate

	// add Paid Container
	void addPaidContainers()
	{
		// Builds two rows, ad removal (i 0) and coins (i 1); each row is a text cell 75% of the
		// screen wide beside a button cell 25% wide.
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.BELOW, R.id.trialExpired);
		p1.topMargin = StaticVariables.screenHeight/340;
		
		LinearLayout parentPaidContainer = new LinearLayout(this);
		parentPaidContainer.setLayoutParams(p1);
		// The free header's BELOW rule points at this fixed id 7777.
		parentPaidContainer.setId(7777);
		parentPaidContainer.setOrientation(LinearLayout.VERTICAL);
		
		for(int i=0 ; i< 2 ; ++i)
		{
			LinearLayout containerPaid = new LinearLayout(this);  // declaring the container for each row

			containerPaid.setOrientation(LinearLayout.HORIZONTAL); // setting orientation to horizontal 
			containerPaid.setId(9999 + i); 
		   
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			// Only the second row gets a gap above it, so the first row sits directly under the
			// section's own top margin.
			if(i == 1)
			params1.topMargin = StaticVariables.screenHeight/340;

			containerPaid.setLayoutParams(params1);

			TextView paidText = new TextView(this); // will contain row text 

			paidText.setTextColor(textColor); // setting text color 
			paidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1); // setting text size
		
			if(i==0)
			{
				DetailList inputList = null;

				try
				{
					// A read or parse failure is swallowed and leaves inputList null, which shows
					// the offer text.
					inputList  = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
				}	

				catch (Exception e) {
					
				}

				if(inputList == null)
				{
					paidText.setText(getResources().getString(R.string.buyAds)); 
				}
				
				else if(inputList.isAdRemoved())
				{
					// Dashes replace the offer once the record says ads are already removed.
					paidText.setText("---------------");
				}

				else
					paidText.setText(getResources().getString(R.string.buyAds)); // setting text 
			}
		
			else
			{
				DetailList inputList = null;
				
				

				try
				{
					inputList  = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
				}	

				catch (Exception e) {
				
				}

				if(inputList == null)
				{
					paidText.setText(getResources().getString(R.string.text1)); 
				}
				
				else if(inputList.getCoinBalance()>10)
				{
					paidText.setText("---------------");
				}

				else
					paidText.setText(getResources().getString(R.string.text1)); // setting text 
				
			
			}

			paidText.setGravity(Gravity.CENTER);
			// With rowHeight 225.9 the text cell is (int)(0.66*225.9) = 149 px tall.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(0.66*rowHeight));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			// ITEM NAME DETAILS
			paidText.setLayoutParams(params); // setting parameters 

			// adding text view
			RelativeLayout paid_txt = new RelativeLayout(this); // inserting text

			LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams((int)(StaticVariables.screenWidth*0.75),(int)(0.66*rowHeight));

			paid_txt.setLayoutParams(params11); 
			paid_txt.addView(paidText);

			Button paidButton = new Button(this); // adding button for paid items

			paidButton.setBackgroundColor(buyBtnColor);
			paidButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
			paidButton.setText(getResources().getString(R.string.buy_shop));
			// Ids 2100 and 2101 follow the row index, and the click listener below uses them to
			// tell the rows apart.
			paidButton.setId(i+2100);

			paidButton.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View view) 
				{
					if(view.getId() == 2100)
					{
						// The path is rebuilt and the record read again at click time, so
						// purchases made since the rows were drawn are seen.
						String fileName = StaticVariables.getFileName(getPackageName());
						 
						fileAddress = android.os.Environment.getExternalStorageDirectory().getPath()+"/"+hiddenFolder+"/"+fileName;
						
						 DetailList detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
						 // The ad-removal purchase opens only while the stored record says ads are
						 // not removed.
						 if(!detailList.isAdRemoved())
						 callItemPurchase(1);
					}
					
					else
					{
						String fileName = StaticVariables.getFileName(getPackageName());
						 
						fileAddress = android.os.Environment.getExternalStorageDirectory().getPath()+"/"+hiddenFolder+"/"+fileName;
					
						 DetailList detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class); 
                       // The coin purchase opens only when the stored balance is exactly zero.
                       if(detailList.getCoinBalance()==0)
						 callItemPurchase(2);
						 
					}

				}
			});


			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			params2.addRule(RelativeLayout.CENTER_IN_PARENT); 
			paidButton.setLayoutParams(params2); // setting parameters 

			// adding button view
			RelativeLayout paid_btn = new RelativeLayout(this); // inserting button

			LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams((int)(StaticVariables.screenWidth*0.25),LinearLayout.LayoutParams.WRAP_CONTENT);
			// Centres the button vertically in the row: a quarter of the row height minus half the
			// text size, for example 225.9/4 - 56.5/2 gives 28 px on each side.
			params12.topMargin = (int) ((double)rowHeight/4 - (double)textSize2/2); 
			params12.bottomMargin = params12.topMargin;

			paid_btn.setLayoutParams(params12);	

			paid_btn.addView(paidButton);

		
		
			containerPaid.addView(paid_txt);
			containerPaid.addView(paid_btn); 
		
			containerPaid.setBackgroundColor(bgColor_row);
			
			
			
			
			parentPaidContainer.addView(containerPaid);
			
			
		}

		parentContainerGhantaOver.addView(parentPaidContainer);
	}
	
	// add free containers
    void addFreeContainers()
    {
    	// adding free contaiiners
    	
    	RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.topMargin = StaticVariables.screenHeight/170;
		// Places the free header directly under the paid section.
		p.addRule(RelativeLayout.BELOW, 7777);
		
    	// adding linear container
    	LinearLayout freeHeaderContainer = new LinearLayout(this);
    	freeHeaderContainer.setBackgroundColor(freeHeaderBg);
    	freeHeaderContainer.setId(5555);
    	freeHeaderContainer.setOrientation(LinearLayout.VERTICAL);
    	freeHeaderContainer.setLayoutParams(p);
    	
    	TextView freeHeader = new TextView(this);
    	freeHeader.setTextColor(freeTextColor);
    	freeHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.75f*textSize1);
    	freeHeader.setGravity(Gravity.CENTER);
    	freeHeader.setText(getResources().getString(R.string.free_options_shop));
    	
    	freeHeaderContainer.addView(freeHeader);
    	
    	// make main container for free containers
    	LinearLayout parentFreeContainer = new LinearLayout(this);
    	parentFreeContainer.setId(6666);
        parentFreeContainer.setOrientation(LinearLayout.VERTICAL);
    	
    	// Builds four free rows: rate us (i 0), play levels (i 1), play endless (i 2) and share (i
    	// 3).
    	for(int i=0 ; i< 4 ; ++i)
		{
    		
    		
			LinearLayout containerFree = new LinearLayout(this);  // declaring the container for each row

			containerFree.setOrientation(LinearLayout.HORIZONTAL); // setting orientation to horizontal 
			containerFree.setId(8888 + i); 

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			params1.topMargin = StaticVariables.screenHeight/340;
			
			containerFree.setLayoutParams(params1);

			TextView freeText = new TextView(this); // will contain row text 

			freeText.setTextColor(textColor); // setting text color 
			freeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1); // setting text size
		
			if(i==0)
			{
				SharedPreferences preferenceFile = this.getSharedPreferences(StaticVariables.SHARED_PREF_NAME, MODE_PRIVATE);
				
				// The calibration runs once: the first visit draws a result and stores it together
				// with a flag, so later visits keep the same choice.
				if(!preferenceFile.getBoolean(StaticVariables.TO_SHOW_RATE_US_CALIBRATED, false))
				{
					// decide once, at random, whether the rate us option is offered
					boolean set[] = new boolean[]{true,true,true,true,true,true,true,false,false,false};
					Random r = new Random();
					// Because 1000 is a multiple of 10, num is spread evenly over 0 to 9; seven of
					// the ten entries are true, so the rate-us row is offered with a 7 in 10
					// chance.
					int num = r.nextInt(1000) % set.length;
					
					preferenceFile.edit().putBoolean(StaticVariables.TO_SHOW_RATE_US, set[num]).apply();
					
					preferenceFile.edit().putBoolean(StaticVariables.TO_SHOW_RATE_US_CALIBRATED, true).apply();
				}
				
				
				if(preferenceFile.getBoolean(StaticVariables.TO_SHOW_RATE_US, false))
				{
					DetailList inputList = null;

					try
					{
						inputList  = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
					}	

					catch (Exception e) {
						
					}

					// Without a readable record the rate-us text is shown; otherwise the row is
					// dashed once onOKPressed has set RATED_US_PREFERENCE.
					if(inputList == null)
					{
						freeText.setText(getResources().getString(R.string.rateUs)); 
					}
					
					else if(preferenceFile.getBoolean(StaticVariables.RATED_US_PREFERENCE,false))
					{
						freeText.setText("---------------");
					}

					else
						freeText.setText(getResources().getString(R.string.rateUs)); // setting text 
				}
				
				else
				{
					// When the draw came out false, the rate-us offer never appears.
					freeText.setText("---------------");
				}
			}
		
			else if(i==1)
			{
				freeText.setText(getResources().getString(R.string.shop_level));
			}
			
			else if(i==2)
			{
				freeText.setText(getResources().getString(R.string.shop_playGames));
			}
			
			else if(i==3)
			{
				SharedPreferences preferenceFile = this.getSharedPreferences(MainActivityShareJyoti.jyotiSharedPrefName, MODE_PRIVATE);
				
				 // This flag is read from MainActivityShareJyoti's preference file; once it is
				 // true the share row is dashed out.
				 boolean hasShared = preferenceFile.getBoolean(MainActivityShareJyoti.jyotiSharedBooleanKohli, false);
				 
				 
				if(!hasShared)
					freeText.setText(getResources().getString(R.string.shop_share_text));
					else
						freeText.setText("---------------");
					
			}
			
			
			

			freeText.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)rowHeight);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			// ITEM NAME DETAILS
			freeText.setLayoutParams(params); // setting parameters 

			// adding text view
			RelativeLayout free_txt = new RelativeLayout(this); // inserting text

			LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams((int)(StaticVariables.screenWidth*0.75),(int)rowHeight);

			free_txt.setLayoutParams(params11); 
			free_txt.addView(freeText);

			Button freeButton = new Button(this); // adding button for free items

			// Ids 3100 to 3103 follow the row index, and the click listener below dispatches on
			// them.
			freeButton.setId(i+3100);
			
			// The rate and share rows use the coins_50 image; the two game rows use coins_300.
			if(i==0 || i == 3)
			{
				freeButton.setBackgroundResource(R.drawable.coins_50);
			}
			
			else
			{
				freeButton.setBackgroundResource(R.drawable.coins_300);
			}
			
			
            
	
			
			freeButton.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View view) 
				{
                      
					if(view.getId() == 3100)
					{
						SharedPreferences preferenceFile = EkGhantaOver.this.getSharedPreferences(StaticVariables.SHARED_PREF_NAME, MODE_PRIVATE);
						
						// The same two preferences that decide the row text are checked again, so
						// tapping a dashed rate-us row does nothing.
						if(preferenceFile.getBoolean(StaticVariables.TO_SHOW_RATE_US, false) && 
								!preferenceFile.getBoolean(StaticVariables.RATED_US_PREFERENCE, false))
						// rate us dialog
						 callItemPurchase(0);
					}
					
					else if(view.getId() == 3101)
						callGameNormally();
					
					else if(view.getId() == 3102)
						callGameForHighScore();
					
					else
					{
						SharedPreferences preferenceFile = EkGhantaOver.this.getSharedPreferences(MainActivityShareJyoti.jyotiSharedPrefName, MODE_PRIVATE);
						
						boolean hasShared = preferenceFile.getBoolean(MainActivityShareJyoti.jyotiSharedBooleanKohli, false);
						
						if(!hasShared)
							callMASJ();
					}

				}
			});


			// The button is 18% of the screen width with a 3:2 shape; 1080 px wide gives 194 by
			// 129 px.
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)(0.18*StaticVariables.screenWidth),(int)((0.18*StaticVariables.screenWidth)/1.5));

			params2.addRule(RelativeLayout.CENTER_IN_PARENT); 
			freeButton.setLayoutParams(params2); // setting parameters 

			// adding button view
			RelativeLayout free_btn = new RelativeLayout(this); // inserting button

			LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams((int)(StaticVariables.screenWidth*0.25),LinearLayout.LayoutParams.WRAP_CONTENT);
			params12.topMargin = (int) ((double)rowHeight/4 - (double)textSize2/2); 
			params12.bottomMargin = params12.topMargin;

			free_btn.setLayoutParams(params12);	

			free_btn.addView(freeButton);

		
		
			containerFree.addView(free_txt);
			containerFree.addView(free_btn); 
		
			containerFree.setBackgroundColor(bgColor_row);
			
			
			
			
			parentFreeContainer.addView(containerFree);
			
			
		}
    	
    	
    	// Only the free rows scroll; the free header and the paid rows stay fixed above them.
    	ScrollView scroller = new ScrollView(this);
    	scroller.setId(4444);
    	
    	RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p1.topMargin = StaticVariables.screenHeight/170;
		p1.addRule(RelativeLayout.BELOW, 5555);
		// The scroller sits between the free header (5555) and the skip label, so the list never
		// covers skip.
		p1.addRule(RelativeLayout.ABOVE,R.id.skipFloating);
		
		scroller.setLayoutParams(p1);
		scroller.addView(parentFreeContainer);
		
    	// The header is added along with the scroller, whose BELOW rule refers to the header's id
    	// 5555.
    	parentContainerGhantaOver.addView(freeHeaderContainer);
    	parentContainerGhantaOver.addView(scroller);
    }
    
    
    
    
    // info Dialog
  		void showInfoDialog(int msgId, int stringId)
  		{
  			// Any failure while building the dialog is only logged, and the screen stays as it is.
  			try
  			{
  			
  				alertDialog = new AlertDialogCustomView(this, R.style.Theme_Custom_Dialog);
  				alertDialog.setCancelable(false);
  				alertDialog.setCancelButtonVisibility(true);
  				alertDialog.setCanceledOnTouchOutside(false);
  				alertDialog.setBgResource(android.R.drawable.dialog_holo_light_frame);
  				alertDialog.setScreenWidth(StaticVariables.screenWidth);
  				alertDialog.setScreenHeight(StaticVariables.screenHeight);
  				alertDialog.setHeaderColor(Color.argb(255, 182, 0, 153));
  				alertDialog.setTextColor(getResources().getColor(R.color.cameraBgColor));
  				alertDialog.setMessageTextSize(StaticVariables.screenHeight/30f);
  				alertDialog.setAlertTitle(getResources().getString(stringId));
  				alertDialog.setMessage(getResources().getString(msgId));
  				
  				alertDialog.show();
  				
  			} 
  			
  			catch (Exception e)
  			{
  				e.printStackTrace();
  			}
  			
  			
  			
  		}
  		
  		// item purchase call 
  		
  		void callItemPurchase(int position)
  		{
  			// The flag is reset first, so only the rate-us path leaves it set when that dialog's
  			// callbacks arrive.
  			infoDialogForRateUs = false;
  			if(position == 0)
  			{
  				infoDialogForRateUs = true;
  				showRateUsDialog(R.string.rateUsAlertMsg,R.string.rateUSAlertTitle);
  			}
  			
  			else if(position==1)
  			{
  				// Position 1 opens the ad-removal purchase; any other non-zero position opens the
  				// coin purchase.
  				Intent i = new Intent(this, ItemPurchaseActivityAdRemover.class);
  				startActivity(i);
  			}
  			
  			else
  			{
  			Intent i = new Intent(this, ItemPurchaseActivity.class);
			startActivity(i);
  			}
  		}
  		
  	 // Show Info Dialog for rate us
  		void showRateUsDialog(int msgId, int stringId)
  		{
  			try
  			{
  			
  				alertDialog = new AlertDialogCustomView(this, R.style.Theme_Custom_Dialog);
  				alertDialog.setCancelable(false);
  				alertDialog.setCancelButtonVisibility(true);
  				alertDialog.setCanceledOnTouchOutside(false);
  				// setRateUsTrue and the header colour are the only differences from
  				// showInfoDialog.
  				alertDialog.setRateUsTrue(true);
  				alertDialog.setBgResource(android.R.drawable.dialog_holo_light_frame);
  				alertDialog.setScreenWidth(StaticVariables.screenWidth);
  				alertDialog.setScreenHeight(StaticVariables.screenHeight);
  				alertDialog.setHeaderColor(Color.argb(255, 0, 182, 153));
  				alertDialog.setTextColor(getResources().getColor(R.color.cameraBgColor));
  				alertDialog.setMessageTextSize(StaticVariables.screenHeight/30f);
  				alertDialog.setAlertTitle(getResources().getString(stringId));
  				alertDialog.setMessage(getResources().getString(msgId));
  				
  				alertDialog.show();
  				
  			} 
  			
  			catch (Exception e)
  			{
  				e.printStackTrace();
  			}
  			
  			
  			
  		}
  		
  	

		@Override
		public void onOKPressed() 
		{
			if(infoDialogForRateUs)
			{
				// Tries the store app's market URI first; if no app can handle it, the same
				// details page opens in a browser.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				
		  		try {
		  			startActivity(goToMarket);
		  		} catch (ActivityNotFoundException e) {
		  			startActivity(new Intent(Intent.ACTION_VIEW,
		  				 Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		  		}	
		  		
		  		SharedPreferences preferenceFile = this.getSharedPreferences(StaticVariables.SHARED_PREF_NAME, 0);
		  		
		  		// Recording the rating dashes the rate-us row on the next build and makes its
		  		// button do nothing.
		  		preferenceFile.edit().putBoolean(StaticVariables.RATED_US_PREFERENCE, true).apply();
			}
			
			else
			{
				// OK on the skip dialog finishes this screen and opens NewFrontPage with the
				// ekGhantaActivity extra set.
				Intent i = new Intent(EkGhantaOver.this, NewFrontPage.class);
				i.putExtra("ekGhantaActivity", true);
			    finish();
			    startActivity(i);
			}
			
			infoDialogForRateUs = false;
			
		}

		@Override
		public void onCancelPressed() 
		{
			// Cancel keeps the user on this screen, and the system bars are hidden again after the
			// dialog closes.
			infoDialogForRateUs = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
			{
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN 
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
			
		}
		
		/**
		 * Path to the serialized DetailList record, rebuilt from the same folder and file name in
		 * onCreate, in the paid click handler and in onResume.
		 */
		String fileAddress ;
	
		
		@Override
		protected void onResume()
        {
            super.onResume();

            DisplayMetrics display = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(display);

            StaticVariables.screenWidth = display.widthPixels;
            StaticVariables.screenHeight = display.heightPixels;
            

            
            String fileName = StaticVariables.getFileName(getPackageName());
   		 
   		 fileAddress = android.os.Environment.getExternalStorageDirectory().getPath()+"/"+hiddenFolder+"/"+fileName;
   		
   		 // The balance is read again on every resume, so coins gained in the purchase, game or
   		 // share screens show when the user comes back.
   		 coinBalance = StaticVariables.getCoinBalance(this, fileAddress);
   		
           if(coinBal == null)
         	  coinBal = findViewById(R.id.coinBalFloating);
           
   		 coinBal.setText(getResources().getString(R.string.coin_bal) + "  " + coinBalance);
   		 
 		 
   		// Reaching the unlock threshold ends this screen and opens NewFrontPage with the same
   		// extra as the skip path.
   		if(coinBalance >= StaticVariables.coinsNeededToUnlock)
		 {
   			 Intent i = new Intent(this, NewFrontPage.class);
   				i.putExtra("ekGhantaActivity", true);
   				finish();
   				startActivity(i);
		 }
   		
   		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN 
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
   		
            
        }
		
		@Override
		public void onBackPressed() 
		{
			
			// super closes this screen first, and then the game opens in levels mode.
			super.onBackPressed();
			callGameNormally();
		}
		
		 @Override
		 protected void onPause() 
	   	 {   
	 		 super.onPause();
	 		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
	 		 {
	 			 getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	 					 |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	 					 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN 
	 					 | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	 		 }
	   	 }
		 
		 
		 /**
		  * The two game entry points differ only in the modeType string they pass: "levels" here
		  * and "endless" in callGameForHighScore.
		  */
		 void callGameNormally()
		 {
			  Intent i = new Intent(EkGhantaOver.this, GameActivityDiamond.class);
			  i.putExtra("modeType", "levels");
				startActivity(i);
		 }
		 
		 void callGameForHighScore()
		 {
			  Intent i = new Intent(EkGhantaOver.this, GameActivityDiamond.class);
			  i.putExtra("modeType", "endless");
				startActivity(i);
		 }
		 
		 void callMASJ()
		 {			
				// Reached only from the share row while the share flag is still false.
				Intent i = new Intent(this,MainActivityShareJyoti.class);
				startActivity(i);
	}
	

} // ends class
