package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral SDK (not rebuilt here): no ad ever fills.
 */
public class Frame {
}
