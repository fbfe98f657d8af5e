/*
 * Shows a splash screen with a blinking icon, starts ad setup and then hands over to MainActivity
 * after a fixed delay. getData fetches remote config values and copies them into the public static
 * id fields and into TrayUtils storage, then initialises ads with them. onCreate starts that fetch
 * but does not wait for it: it loads the start interstitials through the other ad helpers and
 * schedules the hand-off right away. The static id fields keep their initial values until a fetch
 * succeeds.
 */
package com.zalnozo.flashalert.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.ultis.AdmobAdvancedUltis;
import com.zalnozo.flashalert.ultis.AdmobUltis;
import com.zalnozo.flashalert.ultis.FanUtils;
import com.zalnozo.flashalert.ultis.MovistarUltis;
import com.zalnozo.flashalert.ultis.TrayUtils;

public class SplashScreen extends Activity {
    private static final long CONFIG_EXPIRE_SECOND = 12*3600;
    /**
     * Ad ids read from remote config. Other classes can read them through these public static
     * fields, and they stay at their initial values until getData's fetch succeeds.
     */
    public static String admob_app_id = "";
    public static String admob_native_id_main = "";
    public static String admob_native_id_lock = "";
    public static String admob_full_id_start = "";
    public static String admob_full_id = "";

    /**
     * These remote config keys are also the keys under which each id is stored through TrayUtils,
     * so each remote name and its stored name are the same string.
     */
    public static final String FC_ADMOB_APP_ID = "admob_id_app";
    public static final String FC_ADMOB_ID_FULL_START = "admob_id_full_start";
    public static final String FC_ADMOB_ID_NATIVE_MAIN = "admob_id_native_main";
    public static final String FC_ADMOB_ID_NATIVE_LOCK = "admob_id_native_lock";
    public static final String FC_ADMOB_ID_FULL = "admob_id_full";

    /**
     * Fetches and activates remote config asynchronously, so the listener runs after onCreate has
     * returned. Only a successful task copies the five ids; a failed fetch leaves the fields and
     * the stored values unchanged and sets up no ads here.
     */
    private void getData() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // With a minimum fetch interval of one second, almost every launch asks the server instead
        // of reusing a cached result.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // The XML defaults are what getString returns for any key the server does not define.
        remoteConfig.setDefaults(R.xml.default_config);
        remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            admob_app_id = remoteConfig.getString(FC_ADMOB_APP_ID);
                            admob_native_id_main = remoteConfig.getString(FC_ADMOB_ID_NATIVE_MAIN);
                            admob_native_id_lock = remoteConfig.getString(FC_ADMOB_ID_NATIVE_LOCK);
                            admob_full_id = remoteConfig.getString(FC_ADMOB_ID_FULL);
                            admob_full_id_start = remoteConfig.getString(FC_ADMOB_ID_FULL_START);
                            // Each id is written through TrayUtils under the same key as its
                            // remote config name.
                            TrayUtils.getInstance(SplashScreen.this).setString(FC_ADMOB_APP_ID,admob_app_id);
                            TrayUtils.getInstance(SplashScreen.this).setString(FC_ADMOB_ID_NATIVE_MAIN,admob_native_id_main);
                            TrayUtils.getInstance(SplashScreen.this).setString(FC_ADMOB_ID_NATIVE_LOCK,admob_native_id_lock);
                            TrayUtils.getInstance(SplashScreen.this).setString(FC_ADMOB_ID_FULL,admob_full_id);
                            TrayUtils.getInstance(SplashScreen.this).setString(FC_ADMOB_ID_FULL_START,admob_full_id_start);
                            // Ads are initialised with the fetched app id before the start
                            // interstitial loads with its own id. The full-screen ad is set up
                            // again with the fetched id, which a first launch has not stored yet.
                            AdmobAdvancedUltis.initMobileAds(SplashScreen.this,admob_app_id);
                            AdmobUltis.loadAdsFullStart(SplashScreen.this, admob_full_id_start);
                            AdmobUltis.initAdsFull(SplashScreen.this, admob_full_id);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // getData only starts the fetch; the lines below run before its result arrives.
        getData();

        FanUtils.loadInterstitialAdStart(this);
        // Uses whatever admob_full_id holds at this moment. In a fresh process that is its initial
        // value; if the process survived an earlier successful fetch, it is the fetched id,
        // because static fields live as long as the process.
        AdmobUltis.initAdsFull(this, admob_full_id);
        MovistarUltis.init(this);
        MovistarUltis.loadFullAdsStatic(this);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);

        // The blink animation is applied to the flash icon view, which exists only after
        // setContentView above.
        findViewById(R.id.ic_flash_effect).startAnimation(myFadeInAnimation);
        // After 3500 ms the splash moves on to MainActivity, whether or not the fetch has
        // finished, unless the user has left it with back. finish() removes it from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                startActivity(new Intent(SplashScreen.this,MainActivity.class));
                // overridePendingTransition comes right after startActivity so that it applies to
                // this transition.
                overridePendingTransition(R.anim.in, R.anim.main_activity_out);
                finish();
            }
        },3500);
    }
}
