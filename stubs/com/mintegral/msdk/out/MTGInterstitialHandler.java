/*
 * Stand-in for the Mintegral SDK (not rebuilt here): no ad ever fills, and show() stands for an
 * ad shown and closed at once, so the app goes on as after a real close.
 */
package com.mintegral.msdk.out;

import android.content.Context;

import java.util.Map;

public class MTGInterstitialHandler {
    private InterstitialListener listener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
    }

    public void show() {
        if (listener != null) listener.onInterstitialClosed();
    }
}
