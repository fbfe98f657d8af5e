package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (not rebuilt here): no ad ever fills.
 */
public interface Ad {
}
