/*
 * Checks that the custom alert dialog sends its OK and cancel buttons to the matching callbacks.
 * Each show builds a fresh activity and dialog with a set size and background and a visible cancel
 * button. The shared calls list records which callbacks ran, in order.
 */
package com.solderio.game.daddy;

import android.app.Activity;

import com.galvolio.whoviewsmyprofile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DaddyAlertDialogCustomViewTest {

    /**
     * JUnit makes a new instance per test, so the list starts empty and collects from both dialogs
     * in one test.
     */
    private final List<String> calls = new ArrayList<>();

    private AlertDialogCustomView show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogCustomView dialog = new AlertDialogCustomView(activity);
        dialog.setBgResource(R.drawable.help_clear);
        dialog.setDialogWidth(600);
        dialog.setDialogHeight(480);
        dialog.setScreenWidth(720);
        dialog.setCancelButtonVisibility(true);
        dialog.setmCallback(new AlertDialogCustomView.AlertInterface() {
            @Override
            public void onOKPressed() {
                calls.add("ok");
            }

            @Override
            public void onCancelPressed() {
                calls.add("cancel");
            }
        });
        // Shown before returning, so the buttons can be found and clicked on the dialog.
        dialog.show();
        return dialog;
    }

    @Test
    public void okAndCancelButtonsCallTheirCallbacks() {
        show().findViewById(R.id.alertOK).performClick();
        assertEquals(Arrays.asList("ok"), calls);

        show().findViewById(R.id.alertCancel).performClick();
        // The second dialog appends to the same list, so the order of both callbacks is checked.
        assertEquals(Arrays.asList("ok", "cancel"), calls);
    }
}
