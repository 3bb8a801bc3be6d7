// Stand-in for the StartApp SDK's StartAppSDK entry point: init does nothing, no ads are served.
package com.startapp.android.publish;

import android.app.Activity;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
