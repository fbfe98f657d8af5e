/*
 * Wraps an ad SDK for activity-based use. init configures the SDK, and loadFullAdsStatic creates
 * one static interstitial handler and preloads it. showFullAdsStatic displays that handler and
 * records the listener to call when the ad closes. Each close preloads the next interstitial, so
 * one load call serves repeated shows. loadNativeAds requests a single native ad and, once it
 * loads, inflates it into the activity's appLovin_container, while hideNative hides that container
 * and its parent again.
 */
package com.zalnozo.flashalert.ultis;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.datamodel.OnAdsCloseListener;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.widget.MTGAdChoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovistarUltis extends AdsBaseUtils {
    /**
     * Shared by showFullAdsStatic and the close callback. It is replaced on every
     * loadFullAdsStatic call, so the handler built by the latest call is the one shown.
     */
    private static MTGInterstitialHandler mInterstitialHandler;
    private static final String TAG = "MovistarUltis";

    public static void init (Activity activity) {
        // 初始化sdk
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> map = sdk.getMTGConfigurationMap("YOUR_APP_ID", "YOUR_APP_KEY");
        sdk.init(map, activity);
    }

    /**
     *
     * Show Full ads
     * Returns false if no interstitial handler has been created yet
     *
     * */
    public static boolean showFullAdsStatic (OnAdsCloseListener onAdsCloseListener) {
        // The listener is stored before the null check, so it is replaced even when nothing is
        // shown and false is returned. The close callback later reads this same inherited static
        // field.
        mOnAdsCloseListener = onAdsCloseListener;

        if (mInterstitialHandler != null) {
            // The result is true as soon as show is requested, not when the ad actually appears;
            // load and show failures only reach the log calls in the listener.
            mInterstitialHandler.show();
            return true;
        }

        return false;
    }

    /**
     * Load Full ads
     *
     * */
    public static void loadFullAdsStatic (Activity mActivity) {
        Map<String, Object> properties = new HashMap<>();

        // unitID需要从平台创建广告单元之后，填入“广告单元ID”栏目下的数值
        properties.put("unit_id", "YOUR_UNIT_ID");

        // 实例化MTGInterstitialHandler
        mInterstitialHandler = new MTGInterstitialHandler(mActivity, properties);
        // 设置AD状态监听
        mInterstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                Log.e(TAG, "onInterstitialLoadSuccess");
            }

            @Override
            public void onInterstitialLoadFail(String s) {
                Log.e(TAG, "onInterstitialLoadFail errorMsg:" + s);
            }

            @Override
            public void onInterstitialShowSuccess() {
                Log.e(TAG, "onInterstitialShowSuccess");
            }

            @Override
            public void onInterstitialShowFail(String s) {
                Log.e(TAG, "onInterstitialShowFail errorMsg:" + s);
            }

            @Override
            public void onInterstitialAdClick() {
                Log.e(TAG, "onInterstitialAdClick");
            }

            @Override
            public void onInterstitialClosed() {
                Log.e(TAG, "onInterstitialClosed");
                // Preloads the next interstitial as soon as one closes, so a later
                // showFullAdsStatic has an ad to show without another loadFullAdsStatic call.
                mInterstitialHandler.preload();

                // The listener is null when showFullAdsStatic was given null; the callback then
                // only logs and preloads.
                if (mOnAdsCloseListener != null) {
                    mOnAdsCloseListener.onClose();
                }
            }

        });
        // 加载interstitial广告，可以在合适的地方提前load广告
        mInterstitialHandler.preload();
    }

    /**
     *
     *
     * To show native ads
     *
     * */
    public static void loadNativeAds (Activity activity) {
        // Each call builds a new local handler that only the listener below refers to. An ad_num
        // of 1 asks for a single campaign, and only the first one returned is used.
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties("YOUR_UNIT_ID");
        properties.put("ad_num", 1);

        MtgNativeHandler mNativeHandler = new MtgNativeHandler(properties, activity);

        mNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                Log.e(TAG, "loadNativeAds onAdLoaded");

                // A null or empty list leaves the container untouched, and no view is inflated.
                if (campaigns != null && campaigns.size() > 0) {
                    Campaign campaign = campaigns.get(0);
                    View adView = LayoutInflater.from(activity).inflate(R.layout.native_ad_mobvistar, null);
                    // The ad view replaces any earlier one in the container, and the container
                    // and its parent are made visible. hideNative hides both levels again.
                    ViewGroup parent = (ViewGroup) activity.findViewById(R.id.appLovin_container);
                    parent.removeAllViews();
                    parent.addView(adView);
                    parent.setVisibility(View.VISIBLE);
                    ((View) parent.getParent()).setVisibility(View.VISIBLE);

                    // The shimmer is hidden only on a successful load; onAdLoadError is empty, so
                    // on failure the shimmer stays as it is.
                    AppUtils.hideShimmer(activity);

                    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                    MTGMediaView nativeAdMedia = (MTGMediaView) adView.findViewById(R.id.native_ad_media);
                    MTGAdChoice adChoice = (MTGAdChoice) adView.findViewById(R.id.ad_choices_container);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adChoice.getLayoutParams();  // 调整MTGAdChoiceView的位置。通过Campaign获取到MTG返回的AdChoice的长宽配置。
                    params.height = campaign.getAdchoiceSizeHeight();
                    params.width = campaign.getAdchoiceSizeWidth();
                    adChoice.setLayoutParams(params);
                    adChoice.setCampaign(campaign);  // 设置AdChoiceView展示的内容

                    nativeAdMedia.setNativeAd(campaign);
                    // The icon is loaded and the whole ad view registered only when the campaign
                    // has an image URL. Otherwise the icon stays empty and only the title
                    // registration below applies.
                    if (!TextUtils.isEmpty(campaign.getImageUrl()))
                    {
                        Glide.with(activity).load(campaign.getImageUrl()).into(nativeAdIcon);
                        mNativeHandler.registerView(adView, campaign);
                    }
                    TextView title = (TextView) adView.findViewById(R.id.native_ad_title);
                    title.setText(campaign.getAppName());
                    TextView description = (TextView) adView.findViewById(R.id.native_ad_body);
                    description.setText(campaign.getAppDesc());

                    List<View> views = new ArrayList<>();
                    views.add(adView);
                    views.add(title);
                    // This registration runs in every case and passes the title plus a list
                    // holding both the ad view and the title.
                    mNativeHandler.registerView(title, views, campaign);
                }
            }

            @Override
            public void onAdLoadError(String s) {

            }

            @Override
            public void onAdClick(Campaign campaign) {

            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onLoggingImpression(int adSourceType) {

            }

        });
        // 加载原生广告
        mNativeHandler.load();
    }

    /**
     * Does nothing when the activity's layout has no appLovin_container. Otherwise it sets both
     * the container and its parent to GONE, undoing the two visibility changes made in onAdLoaded.
     */
    public static void hideNative (Activity mActivity) {
        ViewGroup parent = (ViewGroup) mActivity.findViewById(R.id.appLovin_container);

        if (parent != null) {
            parent.setVisibility(View.GONE);
            ((View) parent.getParent()).setVisibility(View.GONE);
        }
    }
}
