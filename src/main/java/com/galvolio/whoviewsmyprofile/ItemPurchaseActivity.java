/*
 * Runs a single in-app purchase of the item returned by purchaseSku and records the result in a
 * JSON file on external storage. onCreate reads that file and the screen size, and starts billing
 * setup only when the item is not already owned. Setup then queries the inventory, the inventory
 * callback shows a price dialog, and that dialog's OK button launches the purchase flow. The
 * purchase callback checks the payload and order id before writing the file and finishing.
 * mHelper, sku, payload, detailList and alertDialog are shared across these asynchronous
 * callbacks, and every error path ends in a dialog whose buttons finish the activity.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.photosoft.billing.IabHelper;
import com.photosoft.billing.IabResult;
import com.photosoft.billing.Inventory;
import com.photosoft.billing.Purchase;

import java.util.ArrayList;
import java.util.List;

public class ItemPurchaseActivity extends Activity {

	private final String TAG = "ItemPurchaseActivity";
	/**
	 * Chosen once in onCreate and read by every later callback to pick both the messages and what
	 * to credit.
	 */
	private String sku;
	AlertDialogCustomView alertDialog;
	IabHelper mHelper;
	ProgressDialog pdWait;
	/**
	 * payload holds the random string sent with the last purchase launch, which is checked against
	 * the returned purchase. fileAddress is the JSON file read at start and rewritten after a
	 * successful purchase.
	 */
	String payload, fileAddress;
	DetailList detailList;
	/**
	 * Folder under the external storage root that holds the detail file.
	 */
	final String hiddenFolder = ".important";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String fileName = StaticVariables.getFileName(getPackageName());
        fileAddress = Environment.getExternalStorageDirectory().getPath() + "/" + hiddenFolder + "/" + fileName;
        // The file is read before any billing work so the already-owned checks below can use it.
        detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
        
        // The screen size goes into shared static fields because the dialogs size themselves from
        // them.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager mgr = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        mgr.getDefaultDisplay().getMetrics(displaymetrics);
        StaticVariables.screenWidth = displaymetrics.widthPixels;
        StaticVariables.screenHeight = displaymetrics.heightPixels;
        
        sku = purchaseSku();
        // For SKU1, a coin balance above 10 counts as already bought and shows a dialog that
        // finishes the activity. Otherwise billing starts.
        if (sku.equals(StaticVariables.SKU1)){
        	if (detailList.getCoinBalance() > 10)
        		complain("No Action Required", "Coins already purchased");
        	else{
	        	// The isFinishing check keeps a wait dialog from being shown on an activity that
	        	// is already closing.
	        	if (!isFinishing()){
	        		setProgressDialog(true, "pleaseWait...");
	        		initiateItemPurchase();
	        	}
        	}
        }
        else if (sku.equals(StaticVariables.SKU_REMOVE_ADS)){
        	// For the ad-removal item the saved flag decides instead of the coin balance. If sku
        	// matches neither item, nothing happens and the activity stays open with no dialog.
        	if (detailList.isAdRemoved())
        		complain("No Action Required", "Ads already removed");
        	else if (!isFinishing()){
        		setProgressDialog(true, "pleaseWait...");
        		initiateItemPurchase();
        	}
        }
	}

	/**
	 * Always returns SKU1 here. Because it is package-private, a subclass in the same package
	 * could return another item id and reuse the whole flow.
	 */
	String purchaseSku() {
		return StaticVariables.SKU1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // The result must reach the helper so it can complete the flow started by
	    // launchPurchaseFlow and call mPurchaseFinishedListener.
	    Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	    
	    // Pass on the activity result to the helper for handling
	    if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
	        // not handled, so handle it ourselves
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	    else {
	        Log.d(TAG, "onActivityResult handled by IABUtil.");
	    }
	}

	@Override
	protected void onResume() {
		// The screen size is read again on each resume, so later dialogs use the current
		// dimensions.
		super.onResume();
		DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager mgr = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        mgr.getDefaultDisplay().getMetrics(displaymetrics);
        StaticVariables.screenWidth = displaymetrics.widthPixels;
        StaticVariables.screenHeight = displaymetrics.heightPixels;
	}

	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null && !isFinishing()) {
            	setProgressDialog(false, "some error occured.. try again");
            	return;
            }

            // Is it a failure?
            if (result.isFailure()) {
            	// Any exception thrown while mapping the response to a dialog is swallowed so the
            	// callback cannot crash. The wait dialog is not dismissed on this path.
            	try{
            		showIabReadableText(result.getResponse());
            	}catch(Exception e){}
                return;
            }

            // Once the inventory has arrived, the wait dialog is closed without a toast.
            if (!isFinishing())
            	setProgressDialog(false, null);
            
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
            
            // OK on the price dialog launches the purchase flow for the same sku, and Cancel
            // closes the activity.
            AlertDialogCustomView.AlertInterface errorPurchasingCallback = new AlertDialogCustomView.AlertInterface() {

				@Override
				public void onOKPressed() {
					if (alertDialog != null)
						alertDialog.dismiss();
					initiateBuy(sku);
				}
				
				@Override
				public void onCancelPressed() {
					finish();
				}
			};
			
            // Offer the unlock item together with its price
            if (!isFinishing() && sku.equals(StaticVariables.SKU1)) {
            	// The price comes from the inventory details for sku. The query asked for details
            	// of exactly that item.
            	showCustomAlertDialog(getString(R.string.okDialog), getString(R.string.cancelDialog),getResources().getString(R.string.unlockPremium),
						new StringBuilder().append(getResources().getString(R.string.unlockText)).append(" ").append(inventory.getSkuDetails(sku).getPrice()).toString(),
						errorPurchasingCallback,true, 0);
				return;
            }
            if (!isFinishing() && sku.equals(StaticVariables.SKU_REMOVE_ADS)) {
            	showCustomAlertDialog(getString(R.string.okDialog), getString(R.string.cancelDialog), getString(R.string.removeAdsTitle),
						getString(R.string.removeAdsText) + " " + inventory.getSkuDetails(sku).getPrice(),
						errorPurchasingCallback, true, 0);
            }
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // If the helper has been cleared, the result is dropped and nothing is credited.
            if (mHelper == null) return;

            if (result.isFailure()) {
            	try{
            		showIabReadableText(result.getResponse());
            	}catch(Exception e){}
            	
                return;
            }
            // The payload returned with the purchase must equal the one generated in initiateBuy.
            // A mismatch shows an error and credits nothing.
            if (!verifyDeveloperPayload(purchase)) {
            	try{
            		complain("Purchase Error","Authenticity verification failed.");
            	}catch(Exception e){}
                return;
            }

            // Credit the coins only for orders with a recognised order id prefix
            if (purchase.getSku().equals(sku)) {
            	// Only the order id prefixes listed here lead to crediting. Any other order id on
            	// a matching item does nothing and leaves the activity open.
            	if (purchase.getOrderId().startsWith("129") || purchase.getOrderId().startsWith("GPA") || purchase.getOrderId().startsWith("gpa")) {
            		if (sku.equals(StaticVariables.SKU1)){
            			// The coin balance is set to coinsNeededToUnlock rather than added to. The
            			// file is rewritten at once so the change survives a restart.
            			detailList.setCoinBalance(StaticVariables.coinsNeededToUnlock);
                		new JsonParser<DetailList>().Serialize(detailList, fileAddress);
            		}
            		else if (sku.equals(StaticVariables.SKU_REMOVE_ADS)){
            			// Ad removal is stored as a flag in the same file, which onCreate checks
            			// on the next visit.
            			detailList.setAdRemoved(true);
                		new JsonParser<DetailList>().Serialize(detailList, fileAddress);
            		}
            		Log.d(TAG, "Purchase successful.");
                	// The activity finishes only after the file has been written.
                	finish();
				}
			}
            else {
            	// A purchase of an item other than sku is reported with an offer to email the
            	// developer instead of being credited.
            	AlertDialogCustomView.AlertInterface errorPurchasingCallback = new AlertDialogCustomView.AlertInterface() {
					
					@Override
					public void onOKPressed() {
						if (alertDialog != null)
							alertDialog.dismiss();
						String[] TO = {StaticVariables.developerEmail};
				    	Intent emailIntent = new Intent(Intent.ACTION_SEND);
				    	emailIntent.setData(Uri.parse("mailto:"));
				    	emailIntent.setType("text/plain");
				    	emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
				    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error While Purchasing : problemId-129");
				    	emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				    	
				    	// finish runs only if the chooser starts. With no email app, a toast is
				    	// shown and the activity stays open.
				    	try {
				    	    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				    	    finish();
				    	    Log.i("Finished sending email...", "");
				    	} 
				    	catch (android.content.ActivityNotFoundException ex) {
				    	    Toast.makeText(ItemPurchaseActivity.this, 
				    	        "There is no email client installed.", Toast.LENGTH_SHORT).show();
				    	}
					}
					
					@Override
					public void onCancelPressed() {
						finish();
					}
				};
				
				if (!isFinishing())
				showCustomAlertDialog("Email Now", "Cancel", "Problem Purchasing item", "Looks like you are experiencing some problem in purchasing the item.\nPlease write to us at " 
										+ StaticVariables.developerEmail, errorPurchasingCallback, true, 0);
			}
        }

    };
    
    public void initiateBuy(String skuId) {
    	// Each launch gets a fresh 8-character random payload, kept in the field for
    	// verifyDeveloperPayload. The helper reports the outcome through onActivityResult using
    	// request code 1.
    	payload = StringUtils.generateRandomString(8);
    	mHelper.launchPurchaseFlow(this, skuId, 1, mPurchaseFinishedListener, payload);
	}

	boolean verifyDeveloperPayload(Purchase p) {
        // The field is compared against the purchase's value, so a null payload in the purchase
        // yields false rather than an exception.
        String payload = p.getDeveloperPayload();
        return (this.payload.equals(payload));
    }
	
	/**
	 * Creates the helper with the stored public key and starts setup. Everything after setup runs
	 * in callbacks, so this method returns before any billing result exists.
	 */
	private void initiateItemPurchase() {

		// Application's public key for in-app billing
		String base64EncodedPublicKey = StaticVariables.IAP_key;

		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		try {

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result){
				// If setup fails, a dialog is shown whose buttons finish the activity.
				if (!result.isSuccess()){
					try{
						complain("Purchase Error","Problem setting up in-app billing ");
					}catch(Exception e){}
					return;
				}
				
				if (mHelper  == null) return;
				
				Log.d(TAG, "Setup finished Quering Inventory");
				// The inventory is queried with details for this one item only, which is enough to
				// show its price.
				List<String> moreSkus = new ArrayList<String>();
				moreSkus.add(sku); 
				mHelper.queryInventoryAsync(true,moreSkus, mGotInventoryListener);
			}
		});
		}catch(NullPointerException e){
			// A NullPointerException during setup is treated as a billing problem and leads to the
			// same email offer used for a mismatched item, with a different subject line.
			AlertDialogCustomView.AlertInterface errorPurchasingCallback = new AlertDialogCustomView.AlertInterface() {
				
				@Override
				public void onOKPressed() {
					if (alertDialog != null)
						alertDialog.dismiss();
					String[] TO = {StaticVariables.developerEmail};
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
			    	emailIntent.setData(Uri.parse("mailto:"));
			    	emailIntent.setType("text/plain");
			    	emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
			    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error While Purchasing");
			    	emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			    	
			    	try {
			    	    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			    	    finish();
			    	    Log.i("Finished sending email...", "");
			    	} 
			    	catch (android.content.ActivityNotFoundException ex) {
			    	    Toast.makeText(ItemPurchaseActivity.this, 
			    	        "There is no email client installed.", Toast.LENGTH_SHORT).show();
			    	}
				}
				
				@Override
				public void onCancelPressed() {
					finish();
				}
			};
			
			if (!isFinishing())
				showCustomAlertDialog("Email Now", "Cancel", "Problem Purchasing item", "Looks like you are experiencing some problem in purchasing the item.\nPlease write to us at " 
										+ StaticVariables.developerEmail, errorPurchasingCallback, true, 0);
		}
	}
	
	/**
	 * With start true, any existing wait dialog is replaced, so only one is ever shown. With start
	 * false, the dialog is dismissed and the optional toast is shown, which is the only case where
	 * the toast text is used.
	 */
	private void setProgressDialog(boolean start, String toast){
		if (start){
			if (pdWait != null){
				pdWait.dismiss();
				pdWait = null;
			}
			pdWait = new ProgressDialog(this);
			pdWait.setTitle("Please Wait...");
			// Neither the back key nor an outside touch cancels the wait dialog, so only code can
			// dismiss it.
			pdWait.setCancelable(false);
			pdWait.setCanceledOnTouchOutside(false);
			// Any exception from show is ignored, so billing setup still proceeds.
			try{
				pdWait.show();
			}catch (Exception e){}
		}else{
			// Nothing is dismissed or toasted if no dialog exists or the activity is finishing.
			if (pdWait != null && !isFinishing()){
				pdWait.dismiss();
				pdWait = null;
				if (toast != null)
					try{
						Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();
					}catch (Exception e){}
			}
		}
	}
	
	/**
	 * Builds and shows the custom dialog and stores it in alertDialog so the callbacks can dismiss
	 * it. Its sizing reads the static screen dimensions, which onCreate sets before any dialog can
	 * appear.
	 */
	private void showCustomAlertDialog(String okString, String cancelString, String title, String message, AlertDialogCustomView.AlertInterface mCallback, boolean cancelButtonVisibility, int leftRes){

		try {
			alertDialog = new AlertDialogCustomView(ItemPurchaseActivity.this,R.style.Theme_Custom_Dialog);
			alertDialog.setmCallback(mCallback);
			// Neither the back key nor an outside touch cancels the dialog, so the callback's
			// buttons are the only way out.
			alertDialog.setCancelable(false);
			alertDialog.setCancelButtonVisibility(true);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setBgResource(android.R.drawable.dialog_holo_light_frame);
			alertDialog.setScreenWidth(StaticVariables.screenWidth);
			alertDialog.setHeaderColor(Color.argb(255, 30, 160, 180));
			alertDialog.setTextColor(getResources().getColor(R.color.cameraBgColor));
			alertDialog.setScreenHeight(StaticVariables.screenHeight);
			alertDialog.setAlertTitle(title);
			alertDialog.setMessage(message);
			alertDialog.show();

		} catch (Exception e) {
			// Failures are printed and swallowed, so no dialog appears and the activity stays
			// where it is.
			e.printStackTrace();
		}
	}

	/**
	 * Shows a message dialog where both buttons end the activity. It is used for every error and
	 * for the already-owned cases.
	 */
	private void complain(String title, String message) {
    	AlertDialogCustomView.AlertInterface errorPurchasingCallback = new AlertDialogCustomView.AlertInterface() {
			
			@Override
			public void onOKPressed() {
				if (alertDialog != null)
					alertDialog.dismiss();
				
				finish();
			}
			
			@Override
			public void onCancelPressed() {
				finish();
			}
		};
		
		if (!isFinishing())
			showCustomAlertDialog(getString(R.string.okDialog), getString(R.string.cancelDialog), title, message, errorPurchasingCallback,true, 0);
    }

	@Override
    public void onBackPressed() {
		// Back simply finishes the activity, without waiting for any billing step in progress.
		finish();
    }
	
	/**
	 * Maps a billing response code to a dialog message through separate checks. A code not listed
	 * here shows no dialog, and several codes share the same generic failure message.
	 */
	private void showIabReadableText(int response) {
	    if (response == 0) {
	    	complain("Success","Purchase successful");
	    }

	    if (response == 1) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == 2) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == 3) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == 4) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == 5) {
	    	complain("Failure","Developer error");
	    }

	    if (response == 6) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == 7) {
	    	complain("Failure","Item already owned");
	    }

	    if (response == -1001) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == -1002) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == -1003) {
	    	complain("Failure","Purchase signature verification failed");
	    }

	    if (response == -1004) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == -1005) {
	    	complain("Failure","User cancelled the purchase");
	    }

	    if (response == -1006) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == -1007) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == -1008) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == -1009) {
	    	complain("Failure","some error occured while purchasing");
	    }

	    if (response == -1010) {
	    	complain("Failure","some error occured while purchasing");
	    }
	}

}
