/*
 * Holds the platform flashlight permission string as a constant for use in code.
 */
package com.zalnozo.flashalert;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
