package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK (not rebuilt here): no ad ever fills.
 */
public interface AppLovinAd {
}
