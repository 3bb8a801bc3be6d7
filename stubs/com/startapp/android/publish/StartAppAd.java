// Stand-in for the StartApp SDK's StartAppAd: serves no interstitial ads.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void showAd() {
    }

    public void loadAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
