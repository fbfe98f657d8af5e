/*
 * Loads and shows Facebook Audience Network interstitial and native ads through static methods and
 * two shared interstitial fields. Before creating and loading a new interstitial, each loader
 * destroys the previous one held in its field. The show methods display an interstitial only when
 * it reports loaded, and they return whether they did. The native methods create a new ad on each
 * call; once it loads, they render it into a view of the given activity and hide the competing
 * shimmer, AppLovin MREC, AdMob native advanced or AdMob banner slots.
 */
package com.zalnozo.flashalert.ultis;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.zalnozo.flashalert.R;

import java.util.ArrayList;
import java.util.List;

public class FanUtils {

    /**
     * This is the regular interstitial: loadInterstitialAd replaces it and showInterstialAd shows
     * it.
     */
    private static InterstitialAd interstitialAd;
    /**
     * This is the start interstitial: both start loaders write it and showFullStart reads it.
     */
    private static InterstitialAd interstitialAdStart;

    private static final String NATIVE_BANNER_ID = "YOUR_FAN_NATIVE_BANNER_PLACEMENT_ID";
    /**
     * It is public, so other classes can read and write it; within this class only
     * loadInterstitialAdStart writes it, always setting it to false.
     */
    public static boolean isShowFullStart;

    /**
     * Releases both interstitials and skips any that were never created; the fields keep their
     * references.
     */
    public static void destroyAd(){
        if(interstitialAd != null) interstitialAd.destroy();
        if(interstitialAdStart != null) interstitialAdStart.destroy();
    }

    /**
     * Creates a new interstitial on every call, destroying the one before. After dismissal it
     * loads a fresh one, so one is always requested after a show.
     */
    public static void loadInterstitialAd(final Context context){
        // The old ad is destroyed before the field is overwritten, because afterwards no reference
        // to it is left to release.
        if(interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new InterstitialAd(context, "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadInterstitialAd(context);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Every load in this class registers TEST_DEVICE first, except the one in
        // showNativeAdMain.
        AdSettings.addTestDevice(AdmobUltis.TEST_DEVICE);
        // Loading is asynchronous, so showInterstialAd returns false until onAdLoaded has fired.
        interstitialAd.loadAd();
    }

    public static void loadInterstitialAdStart(final Context context){
        isShowFullStart = false;
        // Shares this field with loadInterstitialAdStart_old, so whichever loader ran last decides
        // which ad showFullStart uses. The ad it replaces is destroyed.
        if(interstitialAdStart != null) interstitialAdStart.destroy();
        interstitialAdStart = new InterstitialAd(context, "YOUR_FAN_INTERSTITIAL_START_PLACEMENT_ID");
        // Every callback is empty, so this ad appears only when showFullStart is called after it
        // loads, and nothing reloads it after dismissal.
        interstitialAdStart.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        AdSettings.addTestDevice(AdmobUltis.TEST_DEVICE);
        interstitialAdStart.loadAd();
    }

    /**
     * Unlike loadInterstitialAdStart, this version shows the ad as soon as it loads, without
     * waiting for showFullStart, and leaves isShowFullStart untouched.
     */
    public static void loadInterstitialAdStart_old(final Context context){
        if(interstitialAdStart != null) interstitialAdStart.destroy();
        interstitialAdStart = new InterstitialAd(context, "YOUR_FAN_INTERSTITIAL_START_OLD_PLACEMENT_ID");
        interstitialAdStart.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    // Any exception from show is swallowed, so a failed display ends silently and
                    // the loaded ad stays in the field.
                    interstitialAdStart.show();
                }catch (Exception ex){}
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        AdSettings.addTestDevice(AdmobUltis.TEST_DEVICE);
        interstitialAdStart.loadAd();
    }


    public static boolean showFullStart(){
        boolean rs = false;
        // The nested checks give true only when an ad exists and reports loaded; a
        // NullPointerException is printed and the method returns false.
        try{
            if(interstitialAdStart != null)
                if(interstitialAdStart.isAdLoaded()){
                    interstitialAdStart.show();
                    rs =  true;
                }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
        return rs;
    }

    /**
     * Makes the same check as showFullStart for the regular interstitial, but a
     * NullPointerException is dropped without logging.
     */
    public static boolean showInterstialAd(){
        boolean rs = false;
        try{
            if(interstitialAd != null)
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    rs =  true;
                }
        }catch (NullPointerException ex){}
        return rs;
    }

    public static void showNativeAd(final Activity activity, final boolean isCharge){

        // isCharge selects both the placement id here and the layout inflated on load. The charge
        // placement pairs with native_ad_unit_charge, and the other placement pairs with
        // native_ad_unit_new.
        String id = isCharge ? "YOUR_FAN_NATIVE_CHARGE_PLACEMENT_ID" : "YOUR_FAN_NATIVE_ITEM_PLACEMENT_ID";
        final NativeAd nativeAd = new NativeAd(activity, id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one created in this call.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Clears any earlier view registration before this ad is bound to freshly inflated
                // views.
                nativeAd.unregisterView();
                NativeAdLayout adLayout = (NativeAdLayout)activity.findViewById(R.id.native_ad_container);
                adLayout.setVisibility(View.VISIBLE);
                ((View)adLayout.getParent()).setVisibility(View.VISIBLE);

                int id = isCharge ? R.layout.native_ad_unit_charge : R.layout.native_ad_unit_new;
                // Inflating with attachToRoot false takes layout params from adLayout while
                // leaving the attachment to the addView call that follows.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(id, adLayout, false);
                adLayout.addView(adView);

                // The ad choices container is looked up in the whole activity, not in adView. It
                // is emptied first, so it ends up holding exactly one options view.
                LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = (TextView)adView.findViewById(R.id.native_ad_sponsored_label);
                TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());

                // Only the social context view is null-checked; every other view looked up above
                // must exist in both layouts, or the calls on it throw.
                if(nativeAdSocialContext != null)
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and the call-to-action button are registered as clickable; the
                // media and icon views are passed separately.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

                // With the Facebook ad showing, the shimmer placeholder and the AppLovin and AdMob
                // native slots are hidden.
                AppUtils.hideShimmer(activity);
                ApplovinUltis.hideMrec(activity);
                AdmobAdvancedUltis.hideNativeAdvance(activity);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        AdSettings.addTestDevice(AdmobUltis.TEST_DEVICE);
        nativeAd.loadAd();
    }

    public static void showNativeAdBanner(final Activity activity){

        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, NATIVE_BANNER_ID);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // render builds the view from the SDK's HEIGHT_100 template, so no layout is
                // inflated for the banner.
                View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = (LinearLayout) activity.findViewById(R.id.nativeBannerAdsView);
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdContainer.addView(adView);

                // Hides the AdMob banner's container, so the native banner takes its place.
                AdmobUltis.hideBanner(activity);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        AdSettings.addTestDevice(AdmobUltis.TEST_DEVICE);
        nativeBannerAd.loadAd();
    }

    /**
     * Unlike showNativeAd, the caller supplies the container, the ad is rendered from the
     * HEIGHT_300 template, and no test device is registered before loading.
     */
    public static void showNativeAdMain(final Activity activity, final LinearLayout container){

        final NativeAd nativeAd = new NativeAd(activity, "YOUR_FAN_NATIVE_MAIN_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                container.setVisibility(View.VISIBLE);
                View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300);
                // 0x00FFFFFF has zero alpha, so the rendered ad's background is fully transparent.
                adView.setBackgroundColor(0x00FFFFFF);
                container.addView(adView);

                ApplovinUltis.hideMrec(activity);
                AdmobAdvancedUltis.hideNativeAdvance(activity);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }
}
