/*
 * Stand-in for the Mintegral SDK (not rebuilt here): no ad ever fills.
 */
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String errorMsg);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String errorMsg);

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
