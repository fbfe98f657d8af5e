/*
 * Stand-in for the Mintegral SDK (not rebuilt here): no ad ever fills.
 */
package com.mintegral.msdk.out;

public class Frame {
}
