// Stand-in for the Google Mobile Ads SDK's AdView: an empty banner view that serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Without an ad the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /** No ad network here: the request is accepted and nothing is shown. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Empty here; in the SDK, pause suspends the banner's extra processing until resume is called.
     */
    public void pause() {
    }

    public void resume() {
    }
}
