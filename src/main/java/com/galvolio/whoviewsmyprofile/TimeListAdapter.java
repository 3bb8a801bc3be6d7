/*
 * Fills a list view with rows. Each row shows a name and a how-long-ago time next to a fixed
 * avatar, all sized from StaticVariables.screenWidth. The row count comes only from setItemCount.
 * getView ignores convertView and inflates a fresh row each time. It re-reads the DetailList from
 * a JSON file on external storage and checks the coin balance stored there. Below the unlock
 * threshold, positions in getPositionsToShow reveal only the name and the other rows reveal only
 * the time. At or above the threshold, every row shows both. A separate helper reads a raw
 * contact's photo blob from the contacts provider.
 */
package com.galvolio.whoviewsmyprofile;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TimeListAdapter extends BaseAdapter
{
	DetailList list;
	Context mContext; 
	/**
	 * Returned by getCount. It stays 0, so the list shows no rows, until setItemCount is called.
	 */
	private int itemCount;
	int LRMargin;
	int iconSize;
	int textTopMargin;
	float textSize;
	int visibleNamesCounter = 3;
	Activity activity;
	boolean premiumUnlocked;
	public TimeListAdapter(DetailList list,Context mContext, boolean premiumUnlocked)
	{
		this.list = list;
		this.mContext = mContext;
		this.premiumUnlocked = premiumUnlocked;
		
	}
	
	@Override
	public int getCount() 
	{
		return itemCount;
	}

	/**
	 * No item objects or stable ids are exposed. Row data is looked up by position inside getView.
	 */
	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.list_element, parent, false);
		// With a screen width of 1080 this gives LRMargin 30 (1080/35.0 = 30.86, truncated),
		// iconSize 154 and textTopMargin 86.
		LRMargin = (int)((StaticVariables.screenWidth) / 35.0);
		iconSize = (int)((StaticVariables.screenWidth) / 7.0);
		
		textTopMargin = (int)((StaticVariables.screenWidth)*2/25.0);
		textSize = (StaticVariables.screenWidth) / 23;
		TextView name = view.findViewById(R.id.textView1);
		TextView time = view.findViewById(R.id.textView2);
		ImageView avatar = view.findViewById(R.id.contactImage);
		
		TextView contactIndex = view.findViewById(R.id.contactIndex);
		RelativeLayout.LayoutParams contactIndexParams = new RelativeLayout.LayoutParams
	  			(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contactIndexParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		contactIndexParams.topMargin = textTopMargin;
		contactIndexParams.leftMargin = LRMargin;
		contactIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.75f);
		contactIndex.setLayoutParams(contactIndexParams);
		
		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams
				(iconSize, iconSize);
		avatarParams.addRule(RelativeLayout.RIGHT_OF,contactIndex.getId());
		avatarParams.topMargin = LRMargin;
		avatarParams.bottomMargin = LRMargin;
		avatarParams.leftMargin = LRMargin * 2;
		avatar.setImageResource(R.drawable.avatar);
		avatar.setLayoutParams(avatarParams);

		// Space left for the two text columns after the avatar share, four margins and a tenth of
		// the screen. For 1080 that is 925.7 - 120 - 108, truncated to 697, so each of name and
		// time gets 348 px.
		int validScreenWidth = (int)((StaticVariables.screenWidth * 6.0/7.0) - (LRMargin * 4) - (StaticVariables.screenWidth / 10));
		
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams
	  			(validScreenWidth / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.RIGHT_OF,avatar.getId());
		nameParams.topMargin = textTopMargin;
		nameParams.leftMargin = (int)(1.75 * LRMargin);
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		name.setLayoutParams(nameParams);

		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams
	  			(validScreenWidth / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		timeParams.topMargin = textTopMargin;
		timeParams.rightMargin = LRMargin;
		time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		time.setLayoutParams(timeParams);


		String hiddenFolder = ".important";
		String fileName = StaticVariables.getFileName(mContext.getPackageName());
		// The list and the coin balance both come from this same file, so both depend on external
		// storage being readable.
		String fileAddress = Environment.getExternalStorageDirectory().getPath() + "/" + hiddenFolder + "/" + fileName;

		JsonParser<DetailList> parser = new JsonParser<DetailList>();
		// This replaces the list given to the constructor, so every row is built from the file's
		// current contents.
		list = parser.DeSerialize(fileAddress,DetailList.class);
		int coinBalance = StaticVariables.getCoinBalance(mContext, fileAddress);

		// Below the threshold, each row shows only one of name or time. The hidden one is replaced
		// by the xxx_coins string in the highlight colour.
		if(coinBalance < StaticVariables.coinsNeededToUnlock)
		{
			// Positions in this set keep their real name but hide the time. All other positions do
			// the opposite.
			if(list.getPositionsToShow().contains(position))
			{
				name.setTextColor(Color.argb(255, 28, 1, 19));
				name.setText(list.getDetailList().get(position).getName());
				
				time.setTextColor(Color.argb(255, 194, 26, 1));
				time.setText("** " +mContext.getResources().getString(R.string.xxx_coins) + " **");
			}
			else
			{
				name.setTextColor(Color.argb(255, 194, 26, 1));
				time.setTextColor(Color.argb(255, 28, 1, 19));
				name.setText("** " +mContext.getResources().getString(R.string.xxx_coins) + " **");
				
				// The first three rows show the raw time value in hours. Later rows convert it to
				// whole days.
				if(position < 3)
					time.setText(list.getDetailList().get(position).getTime() + " hours ago");
				else
				{
					// Integer division truncates, so a time of 50 gives 2 days, while anything
					// under 24 gives 0 and shows the today string.
					int num = list.getDetailList().get(position).getTime() / 24;

					if(num == 0)
						time.setText(mContext.getResources().getString(R.string.today));
					else
						time.setText(num + " " + mContext.getResources().getString(R.string.days_ago));
				}
			}
		}
		else
		{
			name.setTextColor(Color.argb(255, 28, 1, 19));
			name.setText(list.getDetailList().get(position).getName());
			
			time.setTextColor(Color.argb(255, 28, 1, 19));
			
			if(position < 3)
				time.setText(list.getDetailList().get(position).getTime() + " hours ago");
			else
			{
				int num = list.getDetailList().get(position).getTime() / 24;

				if(num == 0)
					time.setText(mContext.getResources().getString(R.string.today));
				else
					time.setText(num + " " + mContext.getResources().getString(R.string.days_ago));
			}
		}
		return view;
	}	

	/**
	 * Looks up the Photo data row of the given raw contact and returns a stream over its blob, or
	 * null when no such row exists. The cursor is closed on both paths before returning.
	 */
	public InputStream getPhotoThumbnailInputStream(Long rawContactId) 
	{
		String[] projection;
		String photoThumbRowSelection;
		String[] selection;
		InputStream is = null;

		projection = new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO};
		photoThumbRowSelection = ContactsContract.Data.RAW_CONTACT_ID + "=? AND mimetype =?";
		selection = new String[] { 
				String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE 
		};

		// execute a query for the photo blob
		Cursor cursor = mContext.getContentResolver().query
				(ContactsContract.Data.CONTENT_URI,projection,photoThumbRowSelection,selection,null);

		if (cursor.moveToFirst()) 
		{
			// The projection asks for a single column, the photo blob, so it is always at index 0.
			int colId = 0; // Beware: magic number!
			byte[] blob = cursor.getBlob(colId);
			is = new ByteArrayInputStream(blob);
			cursor.close();
		} 
		else 
		{
			// failed to load the blob
			Log.e("", "Photo thumbnail not found for the given raw contact id.");
			cursor.close();
		}
		return is;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

}
