package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network (not rebuilt here): no ad ever fills.
 */
public class NativeBannerAd implements Ad {
    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    public void loadAd() {
    }
}
