/*
 * Builds the dialog in code: a white, vertically centred row with a ProgressBar followed by a
 * TextView, themed by R.style.Theme_Custom_Dialog. Callers set the message text and whether the
 * indicator shows, and setScreenDimens sizes the window and the text from the screen.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "Working..." dialog: a turning indicator beside a message.
 */
public class CustomDialog extends Dialog
{
	ProgressBar phool;
	TextView message;

	public CustomDialog(Context context)
	{
		super(context, R.style.Theme_Custom_Dialog);
		LinearLayout container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setBackgroundColor(Color.WHITE);
		phool = new ProgressBar(context);
		message = new TextView(context);
		message.setTextColor(context.getResources().getColor(R.color.cameraBgColor));
		container.addView(phool);
		container.addView(message);
		setContentView(container);
	}

	public void setPhoolVisible(boolean visible)
	{
		// GONE rather than INVISIBLE, so the message moves to the start of the row and leaves no
		// gap.
		phool.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void messageString(String text)
	{
		message.setText(text);
	}

	public void setScreenDimens(int width, int height)
	{
		// Example: on a 1080 by 1920 screen the window is 864 px wide, its height follows the
		// content, and the text is 64 px.
		getWindow().setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 30.0f);
	}
}
