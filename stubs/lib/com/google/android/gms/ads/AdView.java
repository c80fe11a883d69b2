// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (the ad service is not served here).
// It is a plain, empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request, where Google's AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
