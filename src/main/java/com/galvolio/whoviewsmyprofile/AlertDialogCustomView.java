/*
 * A configurable dialog whose title, message, colours, background, text sizes, dimensions and
 * buttons are set through setters and applied in onCreate to the alert_dialog layout. Every setter
 * must therefore run before the dialog is first shown, because onCreate reads the fields only
 * then. A zero size selects a default, and screenWidth drives the width, padding and button
 * geometry, so it needs setting first. Clicking OK or Cancel clears the container, reports the
 * choice through AlertInterface, then release() drops the context and dismisses the dialog.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AlertDialogCustomView extends Dialog implements
		View.OnClickListener {

	Context context;
	String alertTitle;
	String message;
	/**
	 * An empty string means fall back to the cancelDialog resource; it must not be null, because
	 * onCreate calls isEmpty on it.
	 */
	String cancelString="";
	/**
	 * An empty string means fall back to the okDialog resource; null would make onCreate's isEmpty
	 * call throw.
	 */
	String okString="";
	/**
	 * Receives button presses; if still null when onCreate runs, the constructor's context is cast
	 * to AlertInterface, which throws ClassCastException unless that context implements it.
	 */
	AlertInterface mCallback = null;
	boolean cancelButtonVisibility;
	int headerColor;
	/**
	 * Header and message sizes are taken as pixels when non-zero; 0 selects the dip default in
	 * onCreate.
	 */
	float headerTextSize=0f;
	float messageTextSize=0f;
	/**
	 * Button sizes are applied as dip values, unlike the header and message sizes, which are
	 * pixels.
	 */
	float okTextSize=0f;
	float cancelTextSize=0f;
	int textColor;
	/**
	 * Stays 0 unless setBgResource is called, and setBackgroundResource(0) leaves the container
	 * without a background.
	 */
	int bgResId;
	RelativeLayout alertDialogContainer;
	/**
	 * Pixel width behind the dialog width, message padding and button sizes; left at 0 it makes
	 * the default dialog width and every button zero-sized.
	 */
	int screenWidth;
	int screenHeight;
	boolean isCancelledOnTouchOutside;
	boolean isCancellable;
	int dialogHeight;
	int dialogWidth;
	TextView cancelAlert;
	TextView okAlert;
	/**
	 * When true, onCreate shows the five_star image under the message and anchors the button bar
	 * below that image.
	 */
	boolean rateUsTrue = false;
	RelativeLayout.LayoutParams dividerParams;
	RelativeLayout.LayoutParams cancelParams;
	RelativeLayout.LayoutParams okParams;
	View divider;
	/**
	 * Set as view tags on the two buttons so onClick can tell them apart by string comparison.
	 */
	String OK_TAG = "ok";
	String CANCEL_TAG = "cancel";
	 
	
	public AlertDialogCustomView(Context context) {
		super(context);
		this.context = context;
	}

	protected AlertDialogCustomView(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public AlertDialogCustomView(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public boolean getCancelButtonVisibility() {
		return cancelButtonVisibility;
	}

	public void setCancelButtonVisibility(boolean cancelButtonVisibility) {
		this.cancelButtonVisibility = cancelButtonVisibility;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public String getAlertTitle() {
		return alertTitle;
	}

	public void setAlertTitle(String alertTitle) {
		this.alertTitle = alertTitle;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCancelString() {
		return cancelString;
	}

	public void setCancelString(String cancelString) {
		this.cancelString = cancelString;
	}

	public String getOkString() {
		return okString;
	}

	public void setOkString(String okString) {
		this.okString = okString;
	}

	public void setBgResource(int resId) {
		this.bgResId = resId;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getHeaderColor() {
		return headerColor;
	}

	public void setHeaderColor(int headerColor) {
		this.headerColor = headerColor;
	}

	public float getHeaderTextSize() {
		return headerTextSize;
	}

	public void setHeaderTextSize(float headerTextSize) {
		this.headerTextSize = headerTextSize;
	}
	


	public float getMessageTextSize() {
		return messageTextSize;
	}

	public void setMessageTextSize(float messageTextSize) {
		this.messageTextSize = messageTextSize;
	}

	public int getDialogHeight() {
		return dialogHeight;
	}

	public void setDialogHeight(int dialogHeight) {
		this.dialogHeight = dialogHeight;
	}

	public int getDialogWidth() {
		return dialogWidth;
	}

	public void setDialogWidth(int dialogWidth) {
		this.dialogWidth = dialogWidth;
	}
	
	public float getOkTextSize() {
		return okTextSize;
	}

	public void setOkTextSize(float okTextSize) {
		this.okTextSize = okTextSize;
	}

	public float getCancelTextSize() {
		return cancelTextSize;
	}

	public void setCancelTextSize(float cancelTextSize) {
		this.cancelTextSize = cancelTextSize;
	}
	

	public boolean isRateUsTrue() {
		return rateUsTrue;
	}

	public void setRateUsTrue(boolean rateUsTrue) {
		this.rateUsTrue = rateUsTrue;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		// A size of 0 means default: the height wraps its content and the width becomes 90% of
		// screenWidth, e.g. 972 px for a 1080 px screen.
		if(getDialogHeight()==0)
			getWindow().getAttributes().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		else
			getWindow().getAttributes().height = getDialogHeight();
		
		if(getDialogWidth()==0)
			getWindow().getAttributes().width = (int) (0.9 * screenWidth);
		else
			getWindow().getAttributes().width = getDialogWidth();
		// A listener given through setmCallback before show() takes precedence over casting the
		// context.
		if(mCallback==null)
			mCallback = (AlertInterface) context;
	 
		
		alertDialogContainer = findViewById(R.id.alertDialogContainer);
		alertDialogContainer.setBackgroundResource(bgResId);

		TextView title = findViewById(R.id.alertTitle);
		title.setTextColor(getHeaderColor());
		
		// A non-zero header size is applied in pixels; zero falls back to 26.5 dip.
		if(getHeaderTextSize()==0f)
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.5f);
		else
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getHeaderTextSize());
		title.setText(getAlertTitle());

		TextView messages = findViewById(R.id.alertMessage);
		// Horizontal padding of 2% of screenWidth on each side, e.g. 21 px at 1080 px.
		messages.setPadding((int)(screenWidth*0.02f), 0, (int)(screenWidth*0.02f), 0);
		messages.setTextColor(getTextColor());
		
		if(getMessageTextSize()==0f)
			messages.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		else
			messages.setTextSize(TypedValue.COMPLEX_UNIT_PX, getMessageTextSize());
		messages.setText(getMessage());
		
		RelativeLayout.LayoutParams bottomContainerParams = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The gap above the button bar is screenWidth / 45, which is 24 px at 1080 px.
		bottomContainerParams.topMargin = screenWidth/45;
		
		if(isRateUsTrue())
		{
			ImageView rateUS = findViewById(R.id.rateUsImage);
			
			// The rating image is 90% of the screen wide and a fifth of that high, e.g. 972 by 194
			// px at 1080 px.
			RelativeLayout.LayoutParams rateUsParams = new RelativeLayout.LayoutParams
					((int) (0.9 * screenWidth),(int) ((0.9 * screenWidth)/5));
			rateUsParams.bottomMargin = 12;
			rateUsParams.addRule(RelativeLayout.BELOW,messages.getId());
			
			rateUS.setVisibility(View.VISIBLE);
			
			rateUS.setImageResource(R.drawable.five_star);
			rateUS.setLayoutParams(rateUsParams);
			
			// The button bar follows the rating image when it is shown; otherwise it is anchored
			// to the message.
			bottomContainerParams.addRule(RelativeLayout.BELOW, R.id.rateUsImage);
		}
		else
		{
			bottomContainerParams.addRule(RelativeLayout.BELOW, messages.getId());
		}
		
		
		
		RelativeLayout bottomContainer = findViewById(R.id.bottomAlert);
		
		bottomContainer.setLayoutParams(bottomContainerParams);
		// With Cancel visible, OK takes the left half of 85% of screenWidth and Cancel the right
		// half, each 459 by 120 px at 1080 px; without Cancel, OK spans the full 918 px, centred.
		if(getCancelButtonVisibility())
		{
			okParams = new RelativeLayout.LayoutParams				
					((int)(0.85*screenWidth)/2, screenWidth/9);	 
			okParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			okParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		else
		{
			okParams = new RelativeLayout.LayoutParams				
					((int)(0.85*screenWidth), screenWidth/9);	 
			okParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		
			
				
		
		
		if(getCancelButtonVisibility())
		{
			cancelParams = new RelativeLayout.LayoutParams				
					((int)(0.85*screenWidth)/2, screenWidth/9);	 
			cancelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			cancelAlert = findViewById(R.id.alertCancel);
			cancelAlert.setTextColor(getTextColor());
			
			if(getCancelTextSize()==0f)
				cancelAlert.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.5f);
			else
				cancelAlert.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getCancelTextSize());
			
			cancelAlert.setVisibility(View.VISIBLE);
			cancelAlert.setLayoutParams(cancelParams);
			// This tag is what onClick uses to recognise the Cancel button.
			cancelAlert.setTag(CANCEL_TAG);
			
			if(cancelString.isEmpty())
				cancelAlert.setText(context.getResources().getString(R.string.cancelDialog));
			else
				cancelAlert.setText(getCancelString());
			cancelAlert.setOnClickListener(this);
			
			// A 3 px wide separator, screenWidth / 15 tall (72 px at 1080), centred between the
			// two half-width buttons.
			dividerParams = new RelativeLayout.LayoutParams				
					(3, screenWidth/15);	 
			dividerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			divider = findViewById(R.id.divider1);
			divider.setVisibility(View.VISIBLE);
			divider.setLayoutParams(dividerParams);
		}
		
		
		okAlert = findViewById(R.id.alertOK);
		
		if(getOkTextSize()==0f)
			okAlert.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.5f);
		else
			okAlert.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getOkTextSize());
		okAlert.setTextColor(getTextColor());
		okAlert.setTag(OK_TAG);
		okAlert.setLayoutParams(okParams);
		
		if(okString.isEmpty())
			okAlert.setText(context.getResources().getString(R.string.okDialog));
		else
			okAlert.setText(getOkString());
		okAlert.setOnClickListener(this);
		
		
		
	}


	@Override
	public void onClick(View view) {
		// Views are matched by tag and the two tags differ, so only one branch runs per click; the
		// container is emptied before the callback, then release dismisses the dialog.
		if(view.getTag().toString().equals(OK_TAG))
		{
			if(alertDialogContainer != null)
			{
				alertDialogContainer.removeAllViews();
				alertDialogContainer.setBackgroundResource(0);
			}
			mCallback.onOKPressed();
			release();
		}
		if(view.getTag().toString().equals(CANCEL_TAG))
		{
			if(alertDialogContainer != null)
			{
				alertDialogContainer.removeAllViews();
				alertDialogContainer.setBackgroundResource(0);
			}
			mCallback.onCancelPressed();
			release();
		}
		
	}
	
	/**
	 * Clears the container's children, nulls the context and container references and dismisses;
	 * any exception raised along the way is caught and ignored.
	 */
	public void release()
	{
		 try{
	 		  if(context !=null)
	 		  context = null;
	 		  
	 		  if(alertDialogContainer !=null)
	 		  {
	 			 alertDialogContainer.removeAllViews();
	 			  alertDialogContainer = null;
	 		  }
	 		  dismiss();
	 	  }
	 	  catch(Exception e)
	 	  {
	 		  
	 	  }
	     
	} 
	
	
	/**
	 * Supplying the listener here removes the need for the context to implement AlertInterface.
	 */
	public void setmCallback(AlertInterface mCallback) {
		this.mCallback = mCallback;
	}

	

	/**
	 * Implemented by the host; exactly one of these methods is called per button click, before the
	 * dialog is dismissed.
	 */
	public interface AlertInterface {
		void onOKPressed();
		void onCancelPressed();
		

	}
	
}
