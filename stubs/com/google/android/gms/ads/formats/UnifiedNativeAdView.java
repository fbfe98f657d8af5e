/*
 * Stand-in for Google Mobile Ads (not rebuilt here): no ad ever fills.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(UnifiedNativeAd unifiedNativeAd) {
    }
}
