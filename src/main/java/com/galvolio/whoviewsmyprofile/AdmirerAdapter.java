/*
 * Supplies a fixed number of rows (five unless setItemCount changes it) to a list view, each built
 * from the admirer_list layout with every size derived from StaticVariables.screenWidth. Each row
 * gets a heart icon chosen by its position and either a name from the supplied list or a
 * placeholder string. Which one appears depends on a coin balance read through
 * StaticVariables.getCoinBalance from a file under a hidden folder on external storage, compared
 * with StaticVariables.coinsNeededToUnlock. The balance is read again for every row built, so a
 * change shows the next time rows are rebuilt.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdmirerAdapter extends BaseAdapter{

	Context mContext;
	/**
	 * Names are indexed directly by row position; whenever a name is shown at position p the list
	 * must hold at least p + 1 entries, or list.get throws IndexOutOfBoundsException.
	 */
	ArrayList<String> list ;
	/**
	 * Row count reported by getCount, independent of the list's size; with the default 5,
	 * positions 0 to 4 are requested.
	 */
	private int itemCount = 5;
	Activity activity;
	/**
	 * Compared with position % 5: while coins are short, positions whose remainder is below 4 (0
	 * to 3 with the default count) show the placeholder, and position 4 shows its real name.
	 */
	int visibleNamesCounter = 4;
	ArrayList<String> namesList;
	/**
	 * Joined with the StaticVariables file name to form the coin-balance path under the external
	 * storage root.
	 */
	String hiddenFolder = ".important";
	String fileAddress ;
	int LRMargin;
	int iconSize;
	int heartSize;
	int heartMargin;
	int textTopMargin;
	float textSize;
	public AdmirerAdapter(ArrayList<String> list,Context context) {
		this.list = list;
		
		this.mContext = context;
		
	       
	}
	
	@Override
	public int getCount() {
		// Returns the stored count rather than list.size(), so the list's length neither limits
		// nor extends the rows shown.
		return itemCount;
	}
	@Override
	public Object getItem(int position) {
		// No item objects or stable ids are exposed; getItem gives null and getItemId 0 for every
		// position.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String fileName = StaticVariables.getFileName(mContext.getPackageName());
		namesList = new ArrayList<String>();

		// A new row is inflated on every call and the passed-in convertView is not reused, so
		// every layout setting below is applied to a fresh view.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.admirer_list, parent, false);
		
		// Every dimension scales with screen width; at 700 px this gives LRMargin 20, iconSize
		// 100, heartSize 63, heartMargin 37 and textTopMargin 56.
		LRMargin = (int) (StaticVariables.screenWidth / 35.0);
		iconSize = (int) (StaticVariables.screenWidth / 7.0);
		heartSize = (int) (StaticVariables.screenWidth / 11.0);
		heartMargin =  (int) (StaticVariables.screenWidth * 0.054f);
		textTopMargin =  (int) (2 * StaticVariables.screenWidth / 25.0);
		textSize = StaticVariables.screenWidth / 23;
		
		TextView contactName = convertView.findViewById(R.id.textView1Admirer);

		ImageView contactImage = convertView.findViewById(R.id.contactImageAdmirer);

		TextView indexTxt = convertView.findViewById(R.id.contactIndexAdmirer);

		ImageView secondImage = convertView.findViewById(R.id.heartImageAdmirer);

		ImageView happinessBar = convertView.findViewById(R.id.happinessMeter);
		
		/********************** Contact index text **************************/
		RelativeLayout.LayoutParams indexTxtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		indexTxtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		indexTxtParams.topMargin = textTopMargin;
		indexTxtParams.leftMargin = LRMargin;
		// The index text is sized in raw pixels at three quarters of the name's text size.
		indexTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.75f);
		indexTxt.setLayoutParams(indexTxtParams);
		/********************** Contact image **************************/
		RelativeLayout.LayoutParams contactImageParam = new RelativeLayout.LayoutParams(iconSize,iconSize);
		// Placed to the right of the index text through the id that view carries from
		// admirer_list.
		contactImageParam.addRule(RelativeLayout.RIGHT_OF,indexTxt.getId());
		contactImageParam.topMargin = LRMargin;
		contactImageParam.bottomMargin = LRMargin;
		contactImageParam.leftMargin = 2 * LRMargin;
		
		contactImage.setImageResource(R.drawable.avatar);

		contactImage.setLayoutParams(contactImageParam);
		
		/********************** Contact Name **************************/
		int contactTextWidth = (int) (StaticVariables.screenWidth * 6.0 / 7.0
				- (4 * LRMargin) - (StaticVariables.screenWidth/10) - heartSize);
		
		// Name width is six sevenths of the screen minus four margins, a tenth of the screen and
		// one heart; at 700 px that is 600 - 80 - 70 - 63 = 387 px.
		RelativeLayout.LayoutParams contactNameParams = new RelativeLayout.LayoutParams(contactTextWidth,RelativeLayout.LayoutParams.WRAP_CONTENT);
		contactNameParams.addRule(RelativeLayout.RIGHT_OF,contactImage.getId());
		contactNameParams.topMargin = textTopMargin;
		contactNameParams.leftMargin = (int)(1.75 * LRMargin);
		
		contactName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		contactName.setLayoutParams(contactNameParams);
		
		/********************** Heart Image **************************/
		RelativeLayout.LayoutParams secondImageParams = new RelativeLayout.LayoutParams(heartSize,heartSize);
		// The heart icon is pinned to the row's right edge; its image is chosen below by position.
		secondImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		secondImageParams.topMargin = heartMargin;
		secondImageParams.rightMargin = LRMargin;
		secondImageParams.bottomMargin = heartMargin;

		secondImage.setLayoutParams(secondImageParams);
		
		/********************** WH Image **************************/
		RelativeLayout.LayoutParams thirdImageParams = new RelativeLayout.LayoutParams(heartSize,heartSize);
		thirdImageParams.addRule(RelativeLayout.LEFT_OF,secondImage.getId());
		thirdImageParams.topMargin = heartMargin;
		thirdImageParams.rightMargin = (int)(LRMargin/2f);
		thirdImageParams.bottomMargin = heartMargin;
		
		// Positions 0 to 3 each get their own drawable; every position from 4 upward shares the
		// crying image.
		if(position==0)
		{
			secondImage.setImageResource(R.drawable.admirer_whatsapp);
		}
		else if (position == 1) 
		{
			secondImage.setImageResource(R.drawable.second_admirer);
			
		} 
		else if(position == 2) 
		{
			secondImage.setImageResource(R.drawable.third_admirer);

		} 
		else if(position == 3) 
		{	
			secondImage.setImageResource(R.drawable.fourth_admirer);
		} 
		else 
		{
			secondImage.setImageResource(R.drawable.crying);
		}
		
		
	    // .important folder
		
		fileAddress = Environment.getExternalStorageDirectory().getPath()
				+"/"+hiddenFolder +"/"+fileName;
		// Read again for each row from external storage root + "/.important/" + the file name
		// derived from the package name.
		int check = StaticVariables.getCoinBalance(mContext,fileAddress);
		
		// Below the unlock threshold, four of every five positions hide their name behind the
		// xxx_coins placeholder; at or above it every row shows list.get(position).
		if(check < StaticVariables.coinsNeededToUnlock)
		{
			if (position % 5 < visibleNamesCounter) 
			{
				contactName.setTextColor(Color.argb(255, 194, 26, 1));
				contactName.setText("** "+ mContext.getResources().getString(R.string.xxx_coins) +" **");
	
			}
			else
			{
				contactName.setTextColor(Color.argb(255, 28, 1, 19));
				contactName.setText(list.get(position));
			}
		}
		else
		{
			contactName.setTextColor(Color.argb(255, 28, 1, 19));
			contactName.setText(list.get(position));
		}
		 
		return convertView;
	}
	
	
	public int getItemCount() {
		return itemCount;
	}

	/**
	 * Only stores the new count; nothing here calls notifyDataSetChanged, so an attached list view
	 * picks up the change only when the caller triggers a refresh.
	 */
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

}
