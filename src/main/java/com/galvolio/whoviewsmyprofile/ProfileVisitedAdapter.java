package com.galvolio.whoviewsmyprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ProfileVisitedAdapter extends BaseAdapter {

    Context mContext;
    List<String> names;

    @Override
    public int getCount() {
        int count;
        if(names.size()>5)
        {
            count = names.size();
            if(count>20)
            {
                count = 20;
            }
        }
        else
        {
            count = names.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    List<File> fileIds;
    int LRMargin;
    int iconSize;
    int textTopMargin;
    float textSize;
    float indexTextSize;
    Paint paint;
    Bitmap mask = null;



    ProfileVisitedAdapter(Context context, List<String> nameList, List<File> fileIdList)
    {
        mContext = context;
        fileIds = fileIdList;
        names = nameList;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        makeMask();
    }

    public void makeMask()
    {
        iconSize = (int)(StaticVariables.screenWidth / 7.0);
        mask = Bitmap.createBitmap(iconSize,iconSize,Bitmap.Config.ARGB_8888);
        Canvas cmask = new Canvas(mask);
        cmask.drawColor(Color.argb(0, 255, 255, 255));

        Paint circle = new Paint();
        circle.setAntiAlias(true);
        circle.setDither(true);
        circle.setColor(Color.argb(255,255,255,255));
        cmask.drawCircle(iconSize/2, iconSize/2, iconSize/2, circle);
    }

    void makePaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.list_element, viewGroup, false);
        LRMargin = (int)(StaticVariables.screenWidth / 35.0);
        iconSize = (int)(StaticVariables.screenWidth / 7.0);
        textTopMargin = (int)(StaticVariables.screenWidth * 2 / 25.0);
        textSize = StaticVariables.screenWidth /23;
        indexTextSize = StaticVariables.screenWidth /25;
        TextView name = rowView.findViewById(R.id.textView1);
        TextView time = rowView.findViewById(R.id.textView2);
        ImageView image = rowView.findViewById(R.id.contactImage);
        TextView index = rowView.findViewById(R.id.contactIndex);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.topMargin = textTopMargin;
        params.leftMargin = LRMargin;
        index.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*0.75f);
        index.setLayoutParams(params);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.RIGHT_OF, index.getId());
        iconParams.topMargin = LRMargin;
        iconParams.bottomMargin = LRMargin;
        iconParams.leftMargin = LRMargin*2;

        String hiddenFolder = ".important";
        String fileName = StaticVariables.getFileName(mContext.getPackageName());
        String fileAddress = Environment.getExternalStorageDirectory().getPath()+"/"+hiddenFolder+"/"+fileName;
        int coins = StaticVariables.getCoinBalance(mContext, fileAddress);


        if (coins >=  StaticVariables.coinsNeededToUnlock)
        {
            Bitmap myBitmap = null;
            if(fileIds.get(i)!=null)
            {
                myBitmap = BitmapFactory.decodeFile(fileIds.get(i).getAbsolutePath());
            }
            if (myBitmap!=null)
            {

                Bitmap bitmap = Bitmap.createScaledBitmap(myBitmap, iconSize, iconSize, true);
                if(bitmap.getWidth()!=myBitmap.getWidth() || bitmap.getHeight()!=myBitmap.getHeight())
                {
                    myBitmap.recycle();
                }
                bitmap.setHasAlpha(true);

                Canvas cMain = new Canvas(bitmap);

                if(mask==null)
                {
                    makeMask();
                }
                if(paint==null)
                {
                    makePaint();
                }
                cMain.drawBitmap(mask, 0, 0, paint);

                image.setImageBitmap(bitmap);
            }
            else
            {
                image.setImageResource(R.drawable.avatar);
            }
        }
        else
        {
            if(i<7)
            {
                Bitmap myBitmap = null;
                if(fileIds.get(i)!=null)
                {
                    myBitmap = BitmapFactory.decodeFile(fileIds.get(i).getAbsolutePath());
                }
                if (myBitmap!=null)
                {
                    Bitmap bitmap = Bitmap.createScaledBitmap(myBitmap, iconSize, iconSize, true);
                    if(bitmap.getWidth()!=myBitmap.getWidth() || bitmap.getHeight()!=myBitmap.getHeight())
                    {
                        myBitmap.recycle();
                    }
                    bitmap.setHasAlpha(true);

                    Canvas cMain = new Canvas(bitmap);

                    if(mask==null)
                    {
                        makeMask();
                    }
                    if(paint==null)
                    {
                        makePaint();
                    }
                    cMain.drawBitmap(mask, 0, 0, paint);

                    image.setImageBitmap(bitmap);
                }
                else {
                    image.setImageResource(R.drawable.avatar);
                }
            }
            else
            {
                image.setImageResource(R.drawable.avatar);
            }
        }

        image.setLayoutParams(iconParams);

        int textWidth = (int)(((StaticVariables.screenWidth*6/7.0)-LRMargin*4-StaticVariables.screenWidth/10)/2);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.RIGHT_OF, image.getId());
        params2.topMargin = textTopMargin;
        params2.leftMargin = (int)(LRMargin*1.25);

        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (coins >=  StaticVariables.coinsNeededToUnlock) {
            name.setText(names.get(i));
        }

        else
        {
            if(i<7) {
                name.setText(names.get(i));
            }
            else
            {
                name.setTextColor(Color.argb(255,194,26,1));
                name.setText("** " + mContext.getResources().getString(R.string.xxx_coins) +  " **");
            }
        }


        name.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.topMargin = textTopMargin;
        params3.rightMargin = LRMargin;

        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, indexTextSize);

        if(fileIds.get(i)!=null)
        {
            time.setText(DateFormat.format("MMM dd", new Date(fileIds.get(i).lastModified())));
        }
        else
        {
            time.setText("***");
        }


        time.setLayoutParams(params3);
        return rowView;
    }
}
