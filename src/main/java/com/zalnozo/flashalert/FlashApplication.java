/*
 * Application subclass with multidex support that starts the Audience Network ads SDK once when
 * the app process starts.
 */
package com.zalnozo.flashalert;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

public class FlashApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
