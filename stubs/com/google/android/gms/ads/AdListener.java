// Stand-in for the Google Mobile Ads SDK's AdListener: empty callbacks for the app to override.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
