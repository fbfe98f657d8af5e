/*
 * Stand-in for Google Mobile Ads (not rebuilt here): no ad ever fills.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
