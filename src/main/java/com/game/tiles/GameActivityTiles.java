/*
 * Only the tiles game's frame delay; 16 ms gives about 62 frames a second.
 */
package com.game.tiles;

public class GameActivityTiles {

	// milliseconds per frame
	public static final int runnable_delayed_time = 16;
}
