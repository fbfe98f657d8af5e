/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalnozo.flashalert.customview;

public class WaveHelper {
}
