/*
 * A row of the four-column falling-tile grid that can also carry a second tile or a bomb flag,
 * depending on the mode set through changeMode. fillTilesGrid picks a column away from the
 * neighbours' columns, then rolls for a double tile or a bomb. update moves the row down and, on
 * reaching the bottom, either reports a tile still marked in drawTiles or rerolls the row. speed
 * and gap are static, so changeSpeed and every constructor call reset the speed of all rows at
 * once.
 */
package com.game.tiles;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import java.util.LinkedList;
import java.util.Random;

public class TilesRowAdvance {

	public float cx = 0f;
	public float cy = 0f;
	/**
	 * Static, so the column count is shared by every row.
	 */
	public static int division_factor = 4;
	int level = 1;

	LinkedList<RectF> tiles;
	static float speed = 1;
	
	int index = 0;
	float screenWidth, screenHeight;
	/**
	 * Parallel to tiles: entry i says whether tiles.get(i) is still drawn, and both lists are
	 * cleared and appended together.
	 */
	LinkedList<Boolean> drawTiles;
	boolean drawBomb = false;
	
	static int gap = 1;
	/**
	 * Must be set through changeMode before the first fillTilesGrid, because mode.equals is called
	 * there without a null check.
	 */
	String mode = null;
	boolean isDouble = false;

	public TilesRowAdvance(float screenWidth, float screenHeight, Context context, float speed_val)
	{
		
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		tiles = new LinkedList<RectF>();
		drawTiles = new LinkedList<Boolean>();
		this.speed = (1000f/GameActivityTiles.runnable_delayed_time) * speed_val;
	}

	public void fillTilesGrid(int not_equalToBack, int not_equalToFront,
			boolean isDouble_back, boolean isDouble_front) {

		drawBomb = false;
		isDouble = false;
		Random r = new Random();
		int x = r.nextInt(1000) % division_factor;

		// pick a column that differs from the neighbouring rows
		if (not_equalToFront < 0 && x == not_equalToBack)
			x = (x + 1) % division_factor;
		else if (x == not_equalToBack || x == not_equalToFront) {
			if (Math.abs(not_equalToBack - not_equalToFront) == 1) {
				int rand = r.nextInt(1000) % 2 + 1;
				x = (Math.max(not_equalToBack, not_equalToFront) + rand)
						% division_factor;
			} else if (Math.abs(not_equalToBack - not_equalToFront) == 2) {
				int rand = r.nextInt(1000) % 2;
				int j = 1;
				if (rand == 0) {
					j = 1;
				} else {
					j = -1;
				}
				x = (Math.min(not_equalToBack, not_equalToFront) + j + division_factor)
						% division_factor;
			} else if (Math.abs(not_equalToBack - not_equalToFront) == 3) {
				int rand = r.nextInt(1000) % 2 + 1;
				x = rand;
			} else {
				int rand = r.nextInt(1000) % (division_factor - 2) + 1;
				x = (rand + x) % division_factor;
			}
		}

		index = x;

		cx = index * (screenWidth / division_factor);

		// The main tile is trimmed by gap on its right edge only; the optional second tile is
		// inset by gap on all four sides.
		RectF rect = new RectF(cx, 0, cx + screenWidth / division_factor - gap,
				screenHeight / division_factor);

		// The size is captured once because each remove(0) shrinks the list, so looping over the
		// saved count empties both lists completely.
		int size = tiles.size();
		if (size > 0) {
			for (int i = 0; i < size; i++)
				tiles.remove(0);
			for (int i = 0; i < size; i++)
				drawTiles.remove(0);
		}

		tiles.add(rect);
		drawTiles.add(true);
		
		
		
		if (mode.equals(BlackTilesUpperView.mode_bomb)) {

			// nextInt(1000) yields 0 to 999, of which exactly 100 values end in 5, so each such
			// roll succeeds 1 time in 10.
			if (r.nextInt(1000) % 10 == 5) {
				drawBomb = true;
			}
		} else if (mode.equals(BlackTilesUpperView.mode_double)) {

			// A second tile is allowed only when neither neighbouring row is double.
			if (!isDouble_back && !isDouble_front) {
				if (r.nextInt(1000) % 10 == 5) {

					// An offset of 1 to 3 columns, taken mod 4, always lands on a column other
					// than index; e.g. index 3 plus 2 gives column 1.
					int new_index = (index + (r.nextInt(1000) % 
							(division_factor-1) + 1)) % division_factor;
					int cx1 = (int) (new_index * (screenWidth / division_factor));

					RectF rect1 = new RectF(cx1 + gap , gap, cx1 + screenWidth / division_factor 
							- gap, screenHeight / division_factor - gap);

					tiles.add(rect1);
					drawTiles.add(true);
					isDouble = true;
				}
			}

		} else if (mode.equals(BlackTilesUpperView.mode_mix)) {

			if (!isDouble_back && !isDouble_front) {
				if (r.nextInt(1000) % 10 == 5) {

					int new_index = (index + (r.nextInt(1000) % 
							(division_factor-1) + 1)) % division_factor;
					int cx1 = (int) (new_index * (screenWidth / division_factor));

					RectF rect1 = new RectF(cx1 + gap, gap, cx1 + screenWidth / division_factor 
							- gap, screenHeight / division_factor - gap);

					tiles.add(rect1);
					drawTiles.add(true);
					isDouble = true;
				} else if (r.nextInt(1000) % 10 == 5) {
					drawBomb = true;
				}
			} else {
				if (r.nextInt(1000) % 10 == 5) {
					drawBomb = true;
				}
			}
		}

	}

	public boolean update(int not_equalToBack, int not_equalToFront,
			boolean isDouble_back, boolean isDouble_front, float cy_of_previous)
	{
		

		// Same step as in TilesRow, (screenHeight + tile height) / speed, but speed is a float
		// here, so it isn't truncated.
		cy = cy + 1f / speed * 1 * (screenHeight + screenHeight / division_factor);

		if (cy >= screenHeight) 
		{
			// On wrap, the new position is measured from cy_of_previous plus one step rather than
			// fixed at minus one tile height.
			cy = -(screenHeight / division_factor) + cy_of_previous + 1f / speed * 1 * (screenHeight + screenHeight 
					/ division_factor);
			
			
			// Returns true without refilling when any tile is still marked for drawing and the row
			// has no bomb; cy has already been reset at this point.
			for (int i = 0; i < drawTiles.size(); i++) 
			{
				if (drawTiles.get(i) && !drawBomb)
				{
					return true;
				}
			}
				
			fillTilesGrid(not_equalToBack, not_equalToFront, isDouble_back,
					isDouble_front);
		}
		return false;
	}

	public void changeSpeed(float val)
	{
		// speed is static, so this changes the step of every row instance.
		speed = (1000f / GameActivityTiles.runnable_delayed_time) * val;
		Log.i("speedd",speed+" "); 
	}

	public void changeMode(String mode) 
	{
		this.mode = mode;
	}
	
	public void release()
	{
		
		if(tiles != null)
		{
			for (int i = 0; i < tiles.size(); i++)
				tiles.remove(0);
		}
		
		
		if(drawTiles != null)
		{
			for (int i = 0; i < drawTiles.size(); i++)
				drawTiles.remove(0);
		}
		
		tiles = null;
		drawTiles = null;
	}

}
