/*
 * Robolectric tests that launch screens to look at them rather than to assert anything. Each calls
 * Phone.setUp first, builds an activity through its whole start-up, drains the main looper, prints
 * every visible text and saves a PNG of the window under target. The daddy test also waits for the
 * splash's background first-launch work, moves the fake clock four seconds on and builds the
 * activity the splash started.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolio.whoviewsmyprofile.NewFrontPage;
import com.galvolio.whoviewsmyprofile.Phone;
import com.solderio.game.daddy.DaddyFrontPageActivity;
import com.solderio.game.daddy.DaddyStaticVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app, run on demand: mvn test -Dtest=Start#frontPage (or #daddy).
 * It plays the phone (see Phone), then launches the activity, prints the texts on screen and writes a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void frontPage() throws Exception {
        Phone.setUp("people.txt");
        // setup() runs create, start, resume and makes the window visible, so NewFrontPage's gate
        // and list run as they would on a device.
        show(Robolectric.buildActivity(NewFrontPage.class).setup().get(), "frontPage");
    }

    @Test
    public void daddy() throws Exception {
        Phone.setUp("people.txt");
        Activity splash = Robolectric.buildActivity(DaddyFrontPageActivity.class).setup().get();
        // the first launch copies and unpacks its data on a background thread
        for (int i = 0; i < 100 && splash.getSharedPreferences(DaddyStaticVariables.PREF_FILE, 0)
                .getBoolean(DaddyStaticVariables.FIRST_TIME_LAUNCH, true); i++) {
            Thread.sleep(50);
        }
        show(splash, "daddySplash");
        // Runs main-looper tasks posted up to 4 seconds ahead, such as a delayed start of the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Robolectric records started intents instead of launching them, so the next screen is
        // built by hand from the class name and the same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get(), "daddyMain");
    }

    static void show(Activity activity, String name) throws Exception {
        // Runs pending main-thread work so that layout and posted UI changes are in place before
        // the texts are read and the window drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw render
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with their whole subtree, so texts that
        // are hidden don't print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
