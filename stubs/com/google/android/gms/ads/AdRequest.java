package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not rebuilt here): no ad ever fills.
 */
public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
