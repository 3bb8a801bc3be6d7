/*
 * Draws the ring behind the game: a stroked circle at (cx, cy) with the ringTop bitmap resting
 * centred on its outer edge. CustomUpperImageView.init fills in these fields. Until paint is set,
 * only the plain image is drawn.
 */
package com.veltario.gamelibrary.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.galvolio.whoviewsmyprofile.R;

public class CustomLowerImageView extends ImageView
{
	float cx,cy;
	float radius;
	Paint paint;
	Bitmap ringTop;

	public CustomLowerImageView(Context context) 
	{
		super(context);
		
		this.cx = 0;
		this.cy = 0;
		this.radius=1;
		this.ringTop = BitmapFactory.decodeResource(getResources(), R.drawable.ring_top);
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		if(this.paint != null)
		{
			canvas.drawCircle(this.cx, this.cy, this.radius, this.paint);
			// The left edge centres the bitmap on cx. The top edge is the centre minus the radius,
			// minus half the stroke width, minus the bitmap height, so the bitmap's bottom touches
			// the stroke's outer edge.
			int smallRingInitialCX = (int) this.cx - this.ringTop.getWidth() / 2;
			int smallRingInitialCY = (int) this.cy - (int)this.radius - (int)(this.paint.getStrokeWidth() / 2.0) - this.ringTop.getHeight();
			canvas.drawBitmap(this.ringTop,smallRingInitialCX,smallRingInitialCY,null);
		}
	}
}
