/*
 * Stand-in for the AppLovin SDK (not rebuilt here): no ad ever fills.
 */
package com.applovin.adview;

import android.content.Context;

public class AppLovinInterstitialAd {
    public static void show(Context context) {
    }
}
