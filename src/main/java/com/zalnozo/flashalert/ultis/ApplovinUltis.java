/*
 * Shows an AppLovin MREC ad inside the appLovin_container view, and can hide it again. loadMrec
 * adds a new ad view sized from the MREC dimensions. When the ad is received, it reveals the
 * container's parent and grandparent, hides the shimmer placeholder and hides container_vip if
 * that view exists. hideMrec, which FanUtils calls when a Facebook native ad loads, hides the
 * container and its parent.
 */
package com.zalnozo.flashalert.ultis;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zalnozo.flashalert.R;

public class ApplovinUltis {
    private static final String TAG = "Applovin";

    public static void hideMrec(Activity activity){
        ViewGroup viewGroup = (ViewGroup)activity.findViewById(R.id.appLovin_container);
        if(viewGroup != null){
            viewGroup.setVisibility(View.GONE);
            ((View)viewGroup.getParent()).setVisibility(View.GONE);
        }
    }

    public static void loadMrec(final Activity activity){
        // A new ad view is created and added on every call, so calling it twice puts two MREC
        // views in the same container.
        final AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.MREC, activity);
        final ViewGroup container = (ViewGroup)activity.findViewById(R.id.appLovin_container);
        container.addView(adView);
        // MREC width and height are given in dp, so dpToPx converts them to pixels for the layout
        // params.
        adView.setLayoutParams( new FrameLayout.LayoutParams(
                AppLovinSdkUtils.dpToPx( activity, AppLovinAdSize.MREC.getWidth() ),
                AppLovinSdkUtils.dpToPx( activity, AppLovinAdSize.MREC.getHeight() ) )
        );


        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.d(TAG, "adReceived");
                AppUtils.hideShimmer(activity);
                ((View)container.getParent()).setVisibility(View.VISIBLE);
                ((View)container.getParent().getParent()).setVisibility(View.VISIBLE);

                View containerVip = activity.findViewById(R.id.container_vip);
                if(containerVip != null) containerVip.setVisibility(View.GONE);
            }

            @Override
            public void failedToReceiveAd(int i) {
                // A failed load only logs the error code and leaves every visibility unchanged.
                Log.d(TAG, "failedToReceiveAd " + i);
            }
        });

        adView.loadNextAd();
    }
}
