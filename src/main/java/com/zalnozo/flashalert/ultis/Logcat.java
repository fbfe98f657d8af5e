/*
 * Sends messages to Log.d under CONSTANT.TAG.
 */
package com.zalnozo.flashalert.ultis;

import android.util.Log;

public class Logcat {
    public static void v(String message){
        Log.d(CONSTANT.TAG,message);
    }
}
