/*
 * Only string constants naming the tiles game's row modes, compared as plain strings.
 */
package com.game.tiles;

public class BlackTilesUpperView {

	// the kinds of advance rows: a bomb, a second tile, or either
	public static final String mode_bomb = "bomb";
	public static final String mode_double = "double";
	public static final String mode_mix = "mix";
}
