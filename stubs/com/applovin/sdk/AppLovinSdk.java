/*
 * Stand-in for the AppLovin SDK (not rebuilt here): no ad ever fills.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
