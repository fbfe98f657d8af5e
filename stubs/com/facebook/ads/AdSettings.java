/*
 * Stand-in for Facebook Audience Network (not rebuilt here): no ad ever fills.
 */
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
