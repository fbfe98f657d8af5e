/*
 * Stand-in for the Mintegral SDK (not rebuilt here): no ad ever fills.
 */
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mintegral.msdk.out.Campaign;

public class MTGAdChoice extends View {
    public MTGAdChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCampaign(Campaign campaign) {
    }
}
