/*
 * Shows a modal dialog drawn from a background image, with image buttons for OK and, optionally,
 * cancel, and reports the press to an AlertInterface. Callers set the sizes, screen width,
 * background resource, cancel visibility and callback through the setters before the dialog is
 * shown, because onCreate reads those fields once to size the window, scale the background and
 * place the buttons. A click is routed by view tag to onOKPressed or onCancelPressed, and then
 * release() clears the views, recycles the scaled background and dismisses the dialog.
 */
package com.solderio.game.daddy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvolio.whoviewsmyprofile.R;

public class AlertDialogCustomView extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Zero, the default, makes onCreate fall back to wrap-content height and to 90% of screenWidth
	 * for the window width.
	 */
	int dialogHeight;
	int dialogWidth;
	RelativeLayout.LayoutParams okParams, cancelParams;
	ImageView okAlert, cancelAlert, alertBg;
	RelativeLayout alertDialogContainer;
	/**
	 * These strings are stored as view tags on the two buttons, and onClick compares against them
	 * to tell which one fired.
	 */
	String OK_TAG = "ok", CANCEL_TAG = "cancel";
	int screenWidth, screenHeight;
	int headerColor, textColor, bgResId;
	String alertTitle, message;
	RelativeLayout.LayoutParams dividerParams;
	boolean cancelButtonVisibility, isCancelledOnTouchOutside, isCancellable;
	AlertInterface mCallback;
	View divider;
	String cancelString = "", okString = "";
	float headerTextSize =0, messageTextSize = 0, okTextSize = 0, cancelTextSize = 0;
	boolean rateUsTrue = false;
	Context context;
	/**
	 * Every constructor keeps the context for decoding the background and for the callback
	 * fallback, and leaves mCallback null until setmCallback is called.
	 */
	public AlertDialogCustomView(Context context) {
		super(context);
		this.context = context;
		mCallback = null;
	}

	public AlertDialogCustomView(Context context, int theme) {
		super(context, theme);
		this.context = context;
		mCallback = null;
	}

	protected AlertDialogCustomView(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		mCallback = null;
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

	public void setBgResource(int id) {
		this.bgResId = id;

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

	public interface AlertInterface {

		void onOKPressed();

		void onCancelPressed();
	}

	Bitmap bitmap_alertBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog2);

		// The window is one sixth larger than the background, so dialogHeight 600 gives a window
		// height of 700, leaving room for buttons that overhang the bottom edge.
		if (getDialogHeight() == 0) {
			getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			getWindow().getAttributes().height = (int) (getDialogHeight() * 7 / 6.0);
		}

		// With no width set, a screenWidth of 1080 gives a window 972 wide, so screenWidth must be
		// set first or the width comes out as 0.
		if (getDialogWidth() == 0) {
			getWindow().getAttributes().width = (int) (screenWidth * 0.9);
		} else {
			getWindow().getAttributes().width = (int) (getDialogWidth() * 7 / 6.0);
		}

		// If setmCallback was not called, the context must implement AlertInterface, or this cast
		// throws ClassCastException.
		if (mCallback == null)
			mCallback = (AlertInterface) context;

		alertDialogContainer = findViewById(R.id.alertDialogContainer);
		alertBg = findViewById(R.id.alertBG);

		// The background view takes the exact dialog size and is centred, so the extra window
		// space from the 7/6 factor lies around it.
		RelativeLayout.LayoutParams alertBGParams = new RelativeLayout.LayoutParams(
				getDialogWidth(), getDialogHeight());

		alertBGParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		alertBg.setLayoutParams(alertBGParams);

		// With density scaling off, the resource decodes at its stored pixel size, so the next
		// step maps it straight to dialogWidth by dialogHeight.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				bgResId, options);
		bitmap_alertBg = Bitmap.createScaledBitmap(bm, getDialogWidth(),
				getDialogHeight(), true);

		// createScaledBitmap may return the source itself; only recycle a distinct original
		if (bitmap_alertBg.getWidth() != bm.getWidth()
				|| bitmap_alertBg.getHeight() != bm.getHeight()) {
			bm.recycle();
		}
		alertBg.setImageBitmap(bitmap_alertBg);

		// Each button is a square dialogWidth/6 wide whose top sits half a button above the
		// background's bottom, so its centre lies on that edge. For dialogWidth 600 and
		// dialogHeight 400, the buttons are 100 wide with topMargin 350, OK 200 from the left and
		// cancel 200 from the right.
		if (getCancelButtonVisibility()) {
			okParams = new RelativeLayout.LayoutParams(
					(int) (getDialogWidth() / 6.0),
					(int) (getDialogWidth() / 6.0));
			okParams.topMargin = (getDialogHeight())
					- (int) (getDialogWidth() / 12.0);
			okParams.leftMargin = (int) (getDialogWidth() / 3.0);
			okParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		} else {
			// When OK is shown alone, its size comes from the screen width instead (1080 gives
			// 180), and it is centred in the container.
			okParams = new RelativeLayout.LayoutParams(
					(int) (screenWidth / 6.0), (int) (screenWidth / 6.0));
			okParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}

		// The cancel view is looked up and wired only here, so when it is hidden, cancelAlert
		// stays null and the view keeps whatever state the layout gives it.
		if (getCancelButtonVisibility()) {
			cancelParams = new RelativeLayout.LayoutParams(
					(int) (getDialogWidth() / 6.0),
					(int) (getDialogWidth() / 6.0));
			cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			cancelParams.topMargin = (getDialogHeight())
					- (int) (getDialogWidth() / 12.0);
			cancelParams.rightMargin = (int) (getDialogWidth() / 3.0);
			cancelAlert = findViewById(R.id.alertCancel);
			cancelAlert.setImageResource(R.drawable.cross);
			cancelAlert.setVisibility(View.VISIBLE);
			cancelAlert.setLayoutParams(cancelParams);
			cancelAlert.setTag(CANCEL_TAG);
			cancelAlert.setOnClickListener(this);
		}

		okAlert = findViewById(R.id.alertOK);
		okAlert.setImageResource(R.drawable.ok);
		okAlert.setTag(OK_TAG);
		okAlert.setLayoutParams(okParams);
		okAlert.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The callback runs before release() dismisses the dialog. The second check still works
		// after release() because it only reads the tag of the clicked view v.
		if (v.getTag().toString().equals(OK_TAG)) {
			mCallback.onOKPressed();
			release();
		}
		if (v.getTag().toString().equals(CANCEL_TAG)) {
			mCallback.onCancelPressed();
			release();
		}
	}

	/**
	 * Drops the context reference, detaches and recycles the scaled background, empties the
	 * container and dismisses. Any exception is swallowed, so dismiss() is skipped if an earlier
	 * step throws.
	 */
	public void release() {
		try {

			if (context != null)
				context = null;
			if (alertBg != null)
				alertBg.setImageBitmap(null);
			alertBg = null;
			if (alertDialogContainer != null)
				alertDialogContainer.removeAllViews();
			alertDialogContainer = null;

			if (bitmap_alertBg != null) {
				bitmap_alertBg.recycle();
				bitmap_alertBg = null;
			}

			dismiss();
		} catch (Exception e) {

		}
	}

	/**
	 * Must be called before the dialog is first shown to take precedence over the context fallback
	 * in onCreate.
	 */
	public void setmCallback(AlertInterface mCallback) {
		this.mCallback = mCallback;
	}
}
