package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network (not rebuilt here): no ad ever fills.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
