/*
 * Stand-in for the Mintegral SDK (not rebuilt here): no ad ever fills.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Mintegral's SDK, load() reports nothing here: the listener is dropped and never called.
 */
public class MtgNativeHandler {
    public MtgNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
    }

    public void load() {
    }

    public void registerView(View view, Campaign campaign) {
    }

    public void registerView(View view, List<View> views, Campaign campaign) {
    }
}
