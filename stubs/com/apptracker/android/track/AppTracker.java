// Stand-in for the Leadbolt AppTracker SDK: never has an ad ready, so the app falls back to other ads.
package com.apptracker.android.track;

import android.content.Context;

public final class AppTracker {

    private AppTracker() {
    }

    public static boolean isAdReady(String placement) {
        return false;
    }

    public static void loadModule(Context context, String placement) {
    }
}
