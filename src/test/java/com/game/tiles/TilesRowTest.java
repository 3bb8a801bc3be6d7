/*
 * Checks the basic tiles row. fillTilesGrid puts one tile in a random column that differs from the
 * back and front rows' columns. update moves the row down by a fixed step and refills it above the
 * screen once it passes the bottom.
 */
package com.game.tiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TilesRowTest {

    @Test
    public void newTileNeverSharesAColumnWithItsNeighbours() {
        TilesRow row = new TilesRow(400, 800);
        for (int back = 0; back < 4; back++) {
            // a front of -1 means there is no row in front
            for (int front = -1; front < 4; front++) {
                for (int i = 0; i < 200; i++) {
                    row.fillTilesGrid(back, front);
                    assertTrue(row.index >= 0 && row.index < 4);
                    // Both neighbours' columns are excluded, which leaves two or three columns to
                    // choose from.
                    assertNotEquals(back, row.index);
                    assertNotEquals(front, row.index);
                    assertEquals(1, row.tiles.size());
                    assertEquals(row.index * 100f, row.tiles.getFirst().left, 0f);
                }
            }
        }
    }

    @Test
    public void updateMovesRowDownAndRefillsItPastTheBottom() {
        TilesRow row = new TilesRow(400, 800);

        row.update(1, 2);
        // one step is (screen height + tile height) / speed 93
        assertEquals(1000f / 93, row.cy, 0.01f);
        // A new row has no tile until it is first refilled.
        assertEquals(0, row.tiles.size());

        row.cy = 799;
        row.update(1, 2);
        // Past the bottom, the row restarts one tile height above the top, at -200.
        assertEquals(-200f, row.cy, 0f);
        assertEquals(1, row.tiles.size());
        // With back 1 and front 2 excluded, only columns 0 and 3 remain.
        assertTrue(row.index == 0 || row.index == 3);
    }
}
