/*
 * Stand-in for the Mintegral SDK (not rebuilt here): no ad ever fills.
 */
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mintegral.msdk.out.Campaign;

public class MTGMediaView extends View {
    public MTGMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(Campaign campaign) {
    }
}
