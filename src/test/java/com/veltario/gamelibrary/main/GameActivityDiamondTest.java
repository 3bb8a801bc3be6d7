/*
 * Plays the ring-and-diamond game under Robolectric, drawing the upper view one 16 ms frame at a
 * time. Each test opens the activity in a mode, then forces a hit or a miss by setting stick_angle
 * against ball_angle and running one frame before tapping. Level and best score are seeded and
 * read back in the app's shared preferences, and coins are read before and after a win.
 */
package com.veltario.gamelibrary.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvolio.whoviewsmyprofile.StaticVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ring-and-diamond game played through its views: taps go to the upper view, and the stick is
 * put on the diamond (same angle) or off it (90 degrees away) before a frame is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityDiamondTest {

    /**
     * Set by open, which must run before any helper, since all of them act on upper.
     */
    GameActivityDiamond activity;
    CustomUpperImageView upper;

    @Before
    public void sounds() {
        // Every sound the activity loads reads as 100 ms long and ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void levelIsStartedCountedDownAndSavedWithItsCoins() {
        // Level 4 takes four hits: the counter reads 3, 2 and 1, and the fourth hit ends the
        // level.
        prefs().edit().putInt(GameActivityDiamond.LEVEL_SHARED_PREFFERENCE, 4).commit();
        open("levels");
        int coins = coins();
        // The stick must have left this angle 8 frames (128 ms) after the first tap.
        float still = upper.stick_angle;
        tap();
        frames(8); // past the 100 ms ring animation
        assertNotEquals(still, upper.stick_angle, 0f);
        for (int left = 3; left >= 1; left--) {
            hit();
            assertEquals(String.valueOf(left), activity.balls_left.getText().toString());
            frames(3);
            assertEquals("the round goes on after a hit", View.INVISIBLE, activity.tap.getVisibility());
        }
        hit();
        assertEquals(5, prefs().getInt(GameActivityDiamond.LEVEL_SHARED_PREFFERENCE, 0));
        assertEquals("Level : 5", activity.text.getText().toString());
        assertShown("Next level");
        assertEquals(coins + 300, coins());
        // 60 frames make 960 ms; the 10 frames after that show the stick waiting for a tap.
        frames(60); // past the 750 ms ring animation: the stick waits
        still = upper.stick_angle;
        frames(10);
        assertEquals(still, upper.stick_angle, 0f);
        tap();
        frames(8);
        assertNotEquals(still, upper.stick_angle, 0f);
    }

    @Test
    public void tapOffTheDiamondLosesAndTheNextTapRestarts() {
        open("levels");
        tap();
        frames(8);
        miss();
        assertShown("Try again");
        // After a loss the stick stays still for 10 frames (160 ms).
        float still = upper.stick_angle;
        frames(10);
        assertEquals(still, upper.stick_angle, 0f);
        tap();
        assertEquals(View.INVISIBLE, activity.tap.getVisibility());
        // 48 ms after the restart tap, the stick is already off DEFAULT_stick_angle.
        frames(3);
        assertNotEquals(upper.DEFAULT_stick_angle, upper.stick_angle, 0f);
    }

    @Test
    public void lettingTheStickPassTheDiamondLoses() {
        open("levels");
        tap();
        frames(8);
        // The stick is put on the diamond with no tap; 2 frames let the view set angle_equal.
        upper.stick_angle = upper.ball_angle;
        frames(2);
        assertTrue(activity.angle_equal);
        frames(30); // 75 degrees on, well past the diamond
        assertShown("Try again");
    }

    @Test
    public void endlessCountsHitsAndSavesTheBestWithItsCoins() {
        prefs().edit().putInt(GameActivityDiamond.HIGHEST_SCORE, 14).putInt(GameActivityDiamond.LEVEL_SHARED_PREFFERENCE, 5).commit();
        open("endless");
        assertEquals("Highest : 14", activity.text.getText().toString());
        assertEquals("0", activity.balls_left.getText().toString());
        int coins = coins();
        tap();
        frames(8);
        hit();
        assertEquals("1", activity.balls_left.getText().toString());
        // 14 more hits make 15, one above the seeded best of 14, so the miss that follows saves
        // 15.
        for (int i = 1; i < 15; i++)
            hit();
        assertEquals("15", activity.balls_left.getText().toString());
        miss();
        assertEquals(15, prefs().getInt(GameActivityDiamond.HIGHEST_SCORE, 0));
        assertEquals("Highest : 15", activity.text.getText().toString());
        assertEquals(coins + 300, coins());
    }

    /**
     * setup takes the activity through create, start, resume and visible, so its views exist
     * before upper is read.
     */
    void open(String modeType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivityDiamond.class)
                .putExtra("modeType", modeType);
        activity = Robolectric.buildActivity(GameActivityDiamond.class, intent).setup().get();
        upper = activity.upperView;
    }

    /**
     * The frame before the tap lets the view take the new angle; miss puts the stick 90 degrees
     * off it instead.
     */
    void hit() {
        upper.stick_angle = upper.ball_angle;
        frames(1);
        tap();
    }

    void miss() {
        upper.stick_angle = upper.ball_angle + 90;
        frames(1);
        tap();
    }

    void tap() {
        long now = SystemClock.uptimeMillis();
        // Only a down event at (0, 0) is sent, with no up.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
        upper.dispatchTouchEvent(down);
        down.recycle();
    }

    /** Lets 16 ms pass (one turn of the stick), then draws the upper view as the screen would; Robolectric does not. */
    void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Sized to the view; createBitmap throws on a width or height of 0, so the view must
            // be measured by now.
            Bitmap bitmap = Bitmap.createBitmap(upper.getWidth(), upper.getHeight(), Bitmap.Config.ARGB_8888);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            upper.draw(new Canvas(bitmap));
        }
    }

    void assertShown(String tapText) {
        assertEquals(tapText, activity.tap.getText().toString());
        assertEquals(View.VISIBLE, activity.tap.getVisibility());
    }

    /**
     * The file named by StaticVariables.SHARED_PREF_NAME, where level and best score are seeded
     * and checked.
     */
    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(StaticVariables.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    int coins() {
        return StaticVariables.getCoinBalance(activity, new File(activity.getFilesDir(), "none.json").getPath());
    }
}
