/*
 * Builds a grid of ImageViews in code, DaddyRows.visible_rows by visible_columns, each cell a
 * fixed share of the screen. It fills the cells row by row with level 1's object bitmaps followed
 * by its bomb bitmaps from BitmapsForLevels. Cells beyond the bitmap count stay empty, and bitmaps
 * beyond the cell count are not shown.
 */
package com.solderio.game.daddy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The screen the splash hands over to: level 1's objects and bombs in the game's grid.
 */
public class DaddyMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		BitmapsForLevels bitmapsForLevels = new BitmapsForLevels();
		ArrayList<Bitmap> images = bitmapsForLevels.returnBitmaps(1, this, screenWidth, screenHeight);
		images.addAll(bitmapsForLevels.returnBombBitmaps(1, this, screenWidth, screenHeight));

		LinearLayout grid = new LinearLayout(this);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setBackgroundColor(Color.WHITE);
		for (int row = 0; row < DaddyRows.visible_rows; row++) {
			LinearLayout line = new LinearLayout(this);
			for (int column = 0; column < DaddyRows.visible_columns; column++) {
				ImageView cell = new ImageView(this);
				// CENTER draws each bitmap at its own size, centred and cropped if larger than the
				// cell; BitmapsForLevels is given the screen size for sizing them.
				cell.setScaleType(ImageView.ScaleType.CENTER);
				// Cells are numbered row by row: with 4 columns, row 2, column 1 is index 9.
				int i = row * DaddyRows.visible_columns + column;
				if (i < images.size())
					cell.setImageBitmap(images.get(i));
				// Example: 1080 by 1794 gives cells of 270 by 358 px; integer division drops the
				// remainder, leaving 4 px free at the bottom.
				line.addView(cell, new LinearLayout.LayoutParams(screenWidth / DaddyRows.visible_columns,
						screenHeight / DaddyRows.visible_rows));
			}
			grid.addView(line);
		}
		setContentView(grid);
	}
}
