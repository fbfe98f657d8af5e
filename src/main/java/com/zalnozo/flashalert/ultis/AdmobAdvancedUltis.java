package com.zalnozo.flashalert.ultis;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zalnozo.flashalert.R;

/**
 * Static helpers for AdMob native ads, shown in the screen's admob_native_container slot.
 */
public class AdmobAdvancedUltis {

    public static void initMobileAds(Context context, String appId) {
        MobileAds.initialize(context, appId);
    }

    /**
     * Loads one native ad; once it arrives it replaces whatever the slot held and the shimmer goes.
     */
    public static void refreshAd(final Activity activity, String unitId) {
        AdLoader adLoader = new AdLoader.Builder(activity, unitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                ViewGroup slot = (ViewGroup) activity.findViewById(R.id.admob_native_container);
                if (slot == null) return;
                UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                adView.setNativeAd(unifiedNativeAd);
                slot.removeAllViews();
                slot.addView(adView);
                slot.setVisibility(View.VISIBLE);
                AppUtils.hideShimmer(activity);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing when the screen has no AdMob native slot.
     */
    public static void hideNativeAdvance(Activity activity) {
        View slot = activity.findViewById(R.id.admob_native_container);
        if (slot != null) slot.setVisibility(View.GONE);
    }
}
