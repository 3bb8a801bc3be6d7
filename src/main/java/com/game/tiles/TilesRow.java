/*
 * Models one row of a four-column falling-tile grid that holds a single tile rectangle. update
 * moves the row down by a fixed step on each call. Once the row passes the bottom it reappears one
 * tile height above the top, and fillTilesGrid picks a new column that differs from the columns
 * passed in for its neighbouring rows.
 */
package com.game.tiles;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.LinkedList;
import java.util.Random;

public class TilesRow {

	public float cx = 0f;
	public float cy = 0f;
	public int division_factor = 4;
	int level = 1;
	
	LinkedList<RectF> tiles;
	int speed = 1;
	int call = 0;
	int index=0;
	float screenWidth,screenHeight;
	Path path;
	public TilesRow(float screenWidth,float screenHeight)
	{
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		tiles = new LinkedList<RectF>();
		// Number of update calls needed to cover screenHeight plus one tile height; if
		// runnable_delayed_time were 20, this is 1000 / 20 * 1.5 = 75, truncated to an int.
		speed = (int) (1000.0/GameActivityTiles.runnable_delayed_time * 1.5);
	}
	
	public void fillTilesGrid(int not_equalToBack, int not_equalToFront)
	{
		
		Random r = new Random();
		// Starting column 0 to 3, adjusted below to avoid the neighbours' columns.
		int x = r.nextInt(1000) % division_factor;
		
		// pick a column that differs from the neighbouring rows
		if( not_equalToFront<0 &&x == not_equalToBack)
			x = (x+1)%division_factor;
		else if( x == not_equalToBack || x == not_equalToFront)
		{
			// E.g. neighbours 1 and 2 give 2 + 1 or 2 + 2, so 3 or 0; neighbours 0 and 2 give 1 or
			// 3; neighbours 0 and 3 give 1 or 2; equal neighbours shift x by 1 or 2 columns.
			if(Math.abs(not_equalToBack-not_equalToFront)==1)
			{
				int rand = r.nextInt(1000) % 2 + 1;
				x = (Math.max(not_equalToBack, not_equalToFront) + rand) % division_factor;
			}
			else if(Math.abs(not_equalToBack-not_equalToFront)==2)
			{
				int rand = r.nextInt(1000) % 2;
				int j = 1;
				if(rand==0)
				{
					j=1;
				}
				else
				{
					j=-1;
				}
				x =( Math.min(not_equalToBack, not_equalToFront)+j +division_factor) % division_factor;
			}
			else if(Math.abs(not_equalToBack-not_equalToFront)==3)
			{
				int rand = r.nextInt(1000) % 2 + 1;
				x = rand;
			}
			else
			{
				int rand = r.nextInt(1000) % (division_factor-2) + 1;
				x = (rand + x) % division_factor;
			}
		}
			
		
		index = x;

		// The left edge is column times tile width; the rectangle's top stays 0 because the row's
		// vertical position is kept in cy.
		cx = (int) (index * screenWidth / division_factor);
		
		RectF rect = new RectF(cx, 0, cx + screenWidth
				/ division_factor, screenHeight
				/ division_factor);
	
		// The previous tile is removed so the list holds only the new rectangle.
		if(tiles.size() > 0)
		{
		for (int i = 0; i < tiles.size(); i++)
			tiles.remove(0);
		}
		
		tiles.add(rect);

	}
	
	public void update(int not_equalToBack, int not_equalToFront) 
	{
		call++;

		// Each call advances (screenHeight + tile height) / speed; at a height of 800 and speed 75
		// that is 1000 / 75, about 13.3 px.
		cy = cy + 1f / speed * 1* (screenHeight + screenHeight
						/ division_factor);

		if (cy >= screenHeight) 
		{
			cy = -(screenHeight/division_factor);
			call = 0;
			fillTilesGrid(not_equalToBack, not_equalToFront);
		}

	}

	
}
