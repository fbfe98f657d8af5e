/*
 * Wraps AdMob interstitial and banner ads behind static calls. initAdsFull builds the shared
 * interstitial and starts a request through loadAdsFull. showAdsFull displays it only when it is
 * loaded, storing the close listener and clearing the retry flag; the ad's close callback then
 * requests the next ad before notifying that listener. A failed load is retried once until the
 * next successful show. loadAdsFullStart and showAdsFullStart manage a separate start interstitial
 * with no reload, and the banner helpers toggle the parent container of the adsView view.
 */
package com.zalnozo.flashalert.ultis;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.datamodel.OnAdsCloseListener;

public class AdmobUltis extends AdsBaseUtils{
    public static final String TEST_DEVICE = "";

    private static final String AD_UNIT_ID_adsFull = "YOUR_ADMOB_FULL_UNIT_ID";
    private static final String AD_UNIT_ID_adsFull_start = "YOUR_ADMOB_FULL_START_UNIT_ID";

    private static final String AD_UNIT_ID_NATIVE_LOCK = "YOUR_ADMOB_NATIVE_LOCK_UNIT_ID";

    /**
     * Limits failed-load retries to one: set after the first retry in onAdFailedToLoad and cleared
     * only when showAdsFull actually shows an ad.
     */
    private static boolean isReloaded;

    /**
     * Stays null until initAdsFull runs; while null, loadAdsFull and showAdsFull do nothing and
     * showAdsFull returns false.
     */
    private static InterstitialAd adsFull;
    private static InterstitialAd adsFullStart;

    static void reloadAdsFull(){
        loadAdsFull();
    }

    /**
     * Hides the parent of adsView rather than the AdView itself, because loadAdsBanner makes that
     * parent visible on load. Does nothing when the current layout has no adsView.
     */
    public static void hideBanner(Activity activity){
        View view = activity.findViewById(R.id.adsView);
        if(view != null){
            View container = (View)view.getParent();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the running package is com.zalnozo.flashalert. A null or empty id falls
     * back to the value stored under "admob_id_full".
     */
    public static void initAdsFull(final Activity activity, String id){
        if(!activity.getPackageName().equals("com.zalnozo.flashalert"))return;

        if(id == null || id.isEmpty()) id = TrayUtils.getInstance(activity).getString("admob_id_full", "");
        adsFull = new InterstitialAd(activity);
        adsFull.setAdUnitId(id);
        adsFull.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The next ad is requested before the listener runs, so it is already loading
                // while the caller continues.
                reloadAdsFull();
                if(mOnAdsCloseListener != null){
                    mOnAdsCloseListener.onClose();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // reload
                if(!isReloaded){
                    reloadAdsFull();
                    isReloaded = true;
                }
            }
        });

        loadAdsFull();
    }

    public static void loadAdsBanner(final Activity activity){

        final AdView adView = (AdView) activity.findViewById(R.id.adsView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                ((FrameLayout)adView.getParent()).setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Goi de load ra ads fullscreen moi
     */
    private static void loadAdsFull(){
        // Skips the request while one is pending or an ad is already waiting, so calls from both
        // the close and failure callbacks never stack requests.
        if(adsFull != null){
            if(!adsFull.isLoading() && !adsFull.isLoaded()){
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adsFull.loadAd(adRequest);
            }

        }
    }

    public static void loadAdsFullStart(Activity activity, String id){
        if(!activity.getPackageName().equals("com.zalnozo.flashalert"))return;

        if(id == null || id.isEmpty()) id = TrayUtils.getInstance(activity).getString("admob_id_full_start", "");

        adsFullStart = new InterstitialAd(activity);
        adsFullStart.setAdUnitId(id);

        // Unlike loadAdsFull, this request registers TEST_DEVICE and always replaces the ad with a
        // new one that has no listener, so a failed start ad is not retried.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(TEST_DEVICE).build();
        adsFullStart.loadAd(adRequest);
    }

    public static boolean showAdsFull(OnAdsCloseListener listener){
        // The listener is stored even when nothing is shown, so the most recent caller's listener
        // is the one that onAdClosed notifies.
        mOnAdsCloseListener = listener;
        boolean result = (adsFull != null) && adsFull.isLoaded();
        if(result){
            isReloaded = false;
            adsFull.show();
        }
        return  result;
    }

    public static boolean showAdsFullStart(){
        boolean result = (adsFullStart != null) && adsFullStart.isLoaded();
        if (result){
            adsFullStart.show();
        }
        return  result;
    }

}
