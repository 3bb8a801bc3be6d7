/*
 * Builds the rows of the front-page list. Each row is inflated fresh and gets its icon from
 * imageAddresses and its label from options at the same position. Its sizes come from
 * StaticVariables.screenWidth, which must be set before the list is drawn. The row count comes
 * only from setItemCount, not from the arrays, so the caller must set it and keep it within the
 * shortest of options, imageAddresses and colors.
 */
package com.galvolio.whoviewsmyprofile;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FrontPageAdapter extends BaseAdapter {
	
	/**
	 * Starts at 0, so the list shows no rows until setItemCount is called.
	 */
	int itemCount;
	Context mContext;
	String[] options;
	int[] imageAddresses;
	/**
	 * Pixel sizes are recomputed in every getView call from the current screen width, not once in
	 * the constructor.
	 */
	int iconSize, LRMargin, textTopMargin;
	float textSize;
	/**
	 * Has five entries, so getView fails with an index error for any position of 5 or more.
	 */
	String colors[] = new String[]{"22,160,133", "230,126,34", "41,128,185", "142,68,173", "44,62,80"};
	
	public FrontPageAdapter(Context mContext, String[] options, int[] imageAddresses){
		this.mContext = mContext;
		this.options = options;
		this.imageAddresses  = imageAddresses;
	}
	
	@Override
	public int getCount() {
		return getItemCount();
	}

	@Override
	public Object getItem(int arg0) {
		// getItem returns null and getItemId returns 0 for every position, so callers cannot look
		// up row data or stable ids through the adapter.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		// convertView is ignored and a new row is inflated on every call. attachToRoot is false
		// because the list adds the row itself.
		View rowView = LayoutInflater.from(mContext).inflate(R.layout.adapter_frontpage, parent, false);
		
		RelativeLayout itemContainer = rowView.findViewById(R.id.itemContainer);
		
		String rgb = colors[position];
		String[] rgbArray = rgb.split(",");
		
		// Worked example for a 1080-pixel-wide screen: margin 30, icon 154, text top margin 86,
		// and a text size of about 49 px.
		LRMargin = (int) (StaticVariables.screenWidth/35.0);
		iconSize = (int) (StaticVariables.screenWidth/7.0);
		textTopMargin = (int) (StaticVariables.screenWidth*2.0/25.0);
		textSize = StaticVariables.screenWidth/22;
				
		TextView alertTitle = rowView.findViewById(R.id.textView1_FP);
		ImageView iconImageView = rowView.findViewById(R.id.contactImage_FP);
		
        RelativeLayout.LayoutParams typeIconLayoutParams =  new RelativeLayout.LayoutParams(iconSize,iconSize);
        typeIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        typeIconLayoutParams.topMargin = LRMargin;
        typeIconLayoutParams.bottomMargin = LRMargin;
        typeIconLayoutParams.leftMargin = LRMargin;
        iconImageView.setImageResource(imageAddresses[position]);
        iconImageView.setLayoutParams(typeIconLayoutParams);
        
        // The label is six sevenths of the screen minus three margins. For a 1080-pixel screen
        // that is 925 minus 90, giving 835 px, which leaves room for the icon on its left.
        int radioButtonWidth = (int) (StaticVariables.screenWidth*6.0/7.0-LRMargin*3);
        RelativeLayout.LayoutParams alertTitleLayoutParams =  new RelativeLayout.LayoutParams(radioButtonWidth,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF needs the icon to carry an id from the layout. Placing the label after the icon
        // keeps the two from overlapping.
        alertTitleLayoutParams.addRule(RelativeLayout.RIGHT_OF,iconImageView.getId());        
        alertTitleLayoutParams.topMargin = textTopMargin;
        alertTitleLayoutParams.leftMargin = (int) (1.75*LRMargin);
        alertTitle.setTextColor(Color.BLACK);
        // The size is in raw pixels, so it scales with screen width rather than with the user's
        // font setting.
        alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
        alertTitle.setLayoutParams(alertTitleLayoutParams);
        alertTitle.setText(options[position]);
        
		rowView.setBackgroundResource(R.drawable.rectangle_stroke);
		
		return rowView;
	}
}
