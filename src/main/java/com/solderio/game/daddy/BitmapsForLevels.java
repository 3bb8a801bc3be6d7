/*
 * Loads the object and bomb images unpacked into the app's files directory and scales each to fit
 * one grid cell, keeping its aspect ratio. Both methods derive the cell size from the screen size
 * and from DaddyRows' visible row and column counts and padding percentages. Only level 1 has
 * images, and any other level gets an empty list.
 */
package com.solderio.game.daddy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

public class BitmapsForLevels {
	
	
	public ArrayList<Bitmap> returnBitmaps(int level,Context context,float screenWidth, float screenHeight){
		
		ArrayList<Bitmap> list = new ArrayList<Bitmap>();
		
		// Cell width is the screen width per visible column minus padding on both sides. With a
		// width of 1080, 6 columns and 10% padding, this is 180 × 0.8 = 144.
		int req_width = (int) (screenWidth / DaddyRows.visible_columns * (1-2*(DaddyRows.paddingPercentageWidth/100f)));
		int req_height = (int) (screenHeight / DaddyRows.visible_rows *  (1-2*(DaddyRows.paddingPercentageHeight/100f)));
		
		if(level == 1){
		
			String address = context.getFilesDir().getAbsolutePath() +"/objects";
			
			File f = new File(address);
			
			// list() returns null when the directory does not exist: before the folder is unpacked
			// there is nothing to load.
			String files[] = f.list();
			if(files == null)
				files = new String[0];
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			// One bitmap is added per file, in the order File.list() returns, which is not
			// guaranteed to be sorted.
			for(String file : files){
				
				Bitmap temp = BitmapFactory.decodeFile(address+"/"+file,options);
				
				int w = temp.getWidth();
				int h = temp.getHeight();
				
				// The image is fitted by width first, then by height. A 200×100 image in a 144×120
				// cell becomes 144×72. A 100×200 image would be 288 tall, so it is clamped to 120
				// high and made 60 wide.
				double ratio =  (w*1.0)/(h*1.0);
				
				w = req_width;
				
				h = (int)(req_width/ratio);
				
				// keep the aspect ratio while fitting into the cell
				if(h>req_height){
					
					h = req_height;
					w = (int) (h*ratio);
				}
				// A scaled copy is made only when both dimensions change. If either already
				// matches, the decoded bitmap is added unscaled.
				if(w!=temp.getWidth() && h!=temp.getHeight()){
					Bitmap bmp = Bitmap.createScaledBitmap(temp, w, h, true);
					temp.recycle();
					list.add(bmp);
					
				} else
					list.add(temp);
				
			}
			
		}
		
		return list;
		
		
	}
	
/**
 * Uses the same fitting as returnBitmaps, but reads the bombs folder instead of objects.
 */
public ArrayList<Bitmap> returnBombBitmaps(int level,Context context,float screenWidth, float screenHeight){
		
		ArrayList<Bitmap> list = new ArrayList<Bitmap>();
		
		int req_width = (int) (screenWidth / DaddyRows.visible_columns * (1-2*(DaddyRows.paddingPercentageWidth/100f)));
		int req_height = (int) (screenHeight / DaddyRows.visible_rows *  (1-2*(DaddyRows.paddingPercentageHeight/100f)));
		
		if(level == 1){
		
			String address = context.getFilesDir().getAbsolutePath() +"/bombs";
			
			File f = new File(address);
			
			String files[] = f.list();
			if(files == null)
				files = new String[0];
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			for(String file : files){
				
				Bitmap temp = BitmapFactory.decodeFile(address+"/"+file,options);
				
				int w = temp.getWidth();
				int h = temp.getHeight();
				
				double ratio =  (w*1.0)/(h*1.0);
				
				w = req_width;
				
				h = (int)(req_width/ratio);
				
				// keep the aspect ratio while fitting into the cell
				if(h>req_height){
					
					h = req_height;
					w = (int) (h*ratio);
				}
				if(w!=temp.getWidth() && h!=temp.getHeight()){
					Bitmap bmp = Bitmap.createScaledBitmap(temp, w, h, true);
					temp.recycle();
					list.add(bmp);
					
				} else
					list.add(temp);
			}
		}
		
		return list;
	}
}
