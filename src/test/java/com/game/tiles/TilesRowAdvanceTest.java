/*
 * Checks the tiles game's row generator in its double, bomb and mix modes, on a 400 by 800 board
 * with four columns 100 wide. fillTilesGrid takes the back and front rows' columns and whether
 * those neighbours are double. It fills tiles and drawTiles and sets isDouble or drawBomb by
 * chance. The tests therefore repeat it hundreds of times, asserting that every outcome obeys its
 * rule and that each chance outcome happens at least once. update moves the row down and reports
 * an untapped tile leaving the screen.
 */
package com.game.tiles;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TilesRowAdvanceTest {

    private static TilesRowAdvance row(String mode) {
        // Width 400 and height 800, with the last argument as given.
        TilesRowAdvance row = new TilesRowAdvance(400, 800, RuntimeEnvironment.getApplication(), 1f);
        row.changeMode(mode);
        return row;
    }

    private static int column(RectF tile) {
        // Column index from the tile's left edge, at 100 px per column.
        return (int) (tile.left / 100);
    }

    @Test
    public void doubleModeAddsASecondTileInAnotherColumnUnlessANeighbourIsDouble() {
        TilesRowAdvance row = row(BlackTilesUpperView.mode_double);
        int doubles = 0;
        for (int i = 0; i < 200; i++) {
            // Back row in column 0, front row in column 2, and neither neighbour double.
            row.fillTilesGrid(0, 2, false, false);
            assertEquals(row.isDouble ? 2 : 1, row.tiles.size());
            // drawTiles holds one entry per tile.
            assertEquals(row.tiles.size(), row.drawTiles.size());
            assertFalse(row.drawBomb);
            if (row.isDouble) {
                doubles++;
                assertNotEquals(column(row.tiles.get(0)), column(row.tiles.get(1)));
            }
        }
        assertTrue(doubles > 0);

        for (int i = 0; i < 200; i++) {
            // On each pass one neighbour is double, alternating back and front, and then the row
            // never doubles.
            row.fillTilesGrid(0, 2, i % 2 == 0, i % 2 == 1);
            assertEquals(1, row.tiles.size());
            assertFalse(row.isDouble);
        }
    }

    @Test
    public void bombModeMarksSomeRowsWithABombAndOneTile() {
        TilesRowAdvance row = row(BlackTilesUpperView.mode_bomb);
        int bombs = 0;
        for (int i = 0; i < 200; i++) {
            // A front of -1 means no row in front.
            row.fillTilesGrid(1, -1, false, false);
            assertEquals(1, row.tiles.size());
            assertFalse(row.isDouble);
            if (row.drawBomb) {
                bombs++;
            }
        }
        assertTrue(bombs > 0);
    }

    @Test
    public void mixModeGivesEitherADoubleOrABombButNeverBoth() {
        TilesRowAdvance row = row(BlackTilesUpperView.mode_mix);
        int doubles = 0, bombs = 0;
        for (int i = 0; i < 500; i++) {
            boolean neighbourDouble = i % 2 == 0;
            row.fillTilesGrid(3, 1, neighbourDouble, false);
            // Never both a double and a bomb, and a double back neighbour rules out doubling here.
            assertFalse(row.isDouble && row.drawBomb);
            assertFalse(neighbourDouble && row.isDouble);
            doubles += row.isDouble ? 1 : 0;
            bombs += row.drawBomb ? 1 : 0;
        }
        assertTrue(doubles > 0 && bombs > 0);
    }

    @Test
    public void updateReportsAnUntappedTileLeavingTheScreenButNotABomb() {
        TilesRowAdvance row = row(BlackTilesUpperView.mode_bomb);
        row.fillTilesGrid(0, -1, false, false);
        // Clearing drawBomb makes this an ordinary row.
        row.drawBomb = false;
        // At its start the row is still on screen, so there is nothing to report.
        assertFalse(row.update(0, -1, false, false, 0));
        // A cy of 799 is one short of the 800 bottom, so this update carries the row and its
        // untapped tile past it.
        row.cy = 799;
        assertTrue(row.update(0, -1, false, false, 0));

        row.drawBomb = true;
        RectF bomb = row.tiles.getFirst();
        row.cy = 799;
        // A bomb row leaving the screen is not reported. It gets a new tile object and moves back
        // above the top.
        assertFalse(row.update(0, -1, false, false, 0));
        assertNotSame(bomb, row.tiles.getFirst());
        assertTrue(row.cy < 0);
    }
}
