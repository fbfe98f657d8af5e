/*
 * Stand-in for the Mintegral SDK (not rebuilt here): no ad ever fills, so a campaign is empty.
 */
package com.mintegral.msdk.out;

public class Campaign {
    public int getAdchoiceSizeHeight() {
        return 0;
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }

    public String getImageUrl() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppDesc() {
        return null;
    }
}
