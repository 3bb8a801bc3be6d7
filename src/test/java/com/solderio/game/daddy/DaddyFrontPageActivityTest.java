/*
 * Checks the game's splash screen. It shows one image and unpacks bundled data into the objects
 * and bombs folders, on first launch only, clearing the first-launch flag when that succeeds.
 * About four seconds after launch it starts the main game screen, whose grid of image cells shows
 * level 1's objects and bombs. launch builds the splash and waits for its background copy by
 * queueing a latch on the same serial executor. prefs reads the first-launch flag, and imageViews
 * collects image views by walking the content view tree.
 */
package com.solderio.game.daddy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DaddyFrontPageActivityTest {

    /**
     * The test application's files folder, where the zip is copied and unpacked.
     */
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();

    /** Launches the splash and waits until its background copy has run. */
    private Activity launch() throws Exception {
        Activity splash = Robolectric.buildActivity(DaddyFrontPageActivity.class).setup().get();
        // WaitSpinner runs on AsyncTask's serial executor; a later task there runs after it
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so the latch opens only after the
        // copy task has ended.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue("background copy did not finish", done.await(10, TimeUnit.SECONDS));
        return splash;
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(DaddyStaticVariables.PREF_FILE, 0);
    }

    /**
     * Depth-first in child order, so views come back in layout order, which the cell checks rely
     * on.
     */
    private static void imageViews(View view, List<ImageView> out) {
        if (view instanceof ImageView) {
            out.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imageViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<ImageView> imageViewsOf(Activity activity) {
        List<ImageView> views = new ArrayList<>();
        imageViews(activity.findViewById(android.R.id.content), views);
        return views;
    }

    @Test
    public void firstLaunchShowsImageUnpacksDataAndHandsOverToLevelOneGrid() throws Exception {
        // Taken before setup so that the four-second handover is timed from launch.
        long launchedAt = SystemClock.uptimeMillis();
        Activity splash = launch();

        List<ImageView> splashViews = imageViewsOf(splash);
        assertEquals(1, splashViews.size());
        assertNotNull(((BitmapDrawable) splashViews.get(0).getDrawable()).getBitmap());

        // Three object images and two bomb images are unpacked.
        assertEquals(3, new File(files, "objects").list().length);
        assertEquals(2, new File(files, "bombs").list().length);
        // The default is true, so reading false proves the flag was written.
        assertFalse(prefs().getBoolean(DaddyStaticVariables.FIRST_TIME_LAUNCH, true));

        // setup() already moved the looper clock on; the handover comes 4 s after launch
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        // Runs the looper to 100 ms before the four-second mark, where no intent has started yet.
        mainLooper.idleFor(Duration.ofMillis(launchedAt + 3900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 200 ms crosses the mark.
        mainLooper.idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("no handover", next);
        assertEquals(DaddyMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = Robolectric.buildActivity(DaddyMainActivity.class, next).setup().get();
        List<ImageView> cells = imageViewsOf(main);
        // One image view per visible cell.
        assertEquals(DaddyRows.visible_columns * DaddyRows.visible_rows, cells.size());
        // level 1's 3 objects then 2 bombs fill the first cells, the rest stay empty
        for (int i = 0; i < cells.size(); i++) {
            assertEquals("cell " + i, i < 5, cells.get(i).getDrawable() != null);
        }
    }

    @Test
    public void laterLaunchDoesNotUnpackAgain() throws Exception {
        launch();
        File objects = new File(files, "objects");
        // Removes the unpacked folder. If the second launch unpacked again, the folder would
        // reappear.
        for (File f : objects.listFiles()) {
            assertTrue(f.delete());
        }
        assertTrue(objects.delete());

        launch();

        assertFalse(objects.exists());
    }

    @Test
    public void failedUnzipLeavesFirstLaunchFlagSet() throws Exception {
        // commit stores the flag at once, before the splash reads it.
        prefs().edit().putBoolean(DaddyStaticVariables.FIRST_TIME_LAUNCH, true).commit();
        // a directory where the zip should be: it can be neither copied nor read
        assertTrue(new File(files, "installables.zip").mkdirs());

        launch();

        assertFalse(new File(files, "objects").exists());
        // Nothing was unpacked and the flag is still true, so a later launch will try again.
        assertTrue(prefs().getBoolean(DaddyStaticVariables.FIRST_TIME_LAUNCH, false));

        // the timed handover still opens the game screen: with nothing unpacked every cell is empty
        Activity main = Robolectric.buildActivity(DaddyMainActivity.class).setup().get();
        for (ImageView cell : imageViewsOf(main)) {
            assertNull(cell.getDrawable());
        }
    }
}
