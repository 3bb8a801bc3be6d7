// Stand-in for the Google Mobile Ads SDK's InterstitialAd: serves no ads, so onAdLoaded is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** No ad network here: nothing loads and the listener is not called. */
    public void loadAd(AdRequest request) {
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show() {
    }
}
