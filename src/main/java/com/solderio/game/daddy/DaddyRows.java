/*
 * Grid constants for DaddyMainActivity: 4 columns by 5 rows make 20 cells, and 5 percent padding
 * on each side leaves 90 percent of a cell for its content.
 */
package com.solderio.game.daddy;

/**
 * The grid of the game screen: how many cells show and the padding inside each (percent of a
 * cell on each side).
 */
public class DaddyRows {

	public static final int visible_columns = 4;
	public static final int visible_rows = 5;
	public static final int paddingPercentageWidth = 5;
	public static final int paddingPercentageHeight = 5;
}
