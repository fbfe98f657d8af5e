/*
 * Holds the string constants shared by the app's storage helpers. KEY_DATA names the preference
 * file that SharePreferenceUtils opens, and most other KEY_ values are keys inside that file. The
 * ACTION_ and EXTRA_ strings are not read by any code in these helpers.
 */
package com.zalnozo.flashalert.ultis;

public class SharePreferenceConstant {
    public static final String TAG = "MainActivity";
    public final static String KEY_SMS_ON_LENGTH = "sms_on";
    public final static String KEY_SMS_OFF_LENGTH = "sms_off";
    public final static String KEY_CALL_ON_LENGTH = "call_on";
    public final static String KEY_CALL_OFF_LENGTH = "call_off";
    /**
     * getTimes reads this key with a default of 3.
     */
    final static public String KEY_TIME = "times";
    final static public String KEY_BATTERY = "battery";
    /**
     * Used as the SharedPreferences file name, not as a key. Renaming it makes the app open a new,
     * empty file, while values stay under the old name.
     */
    final static public String KEY_DATA = "data1";
    final static public String KEY_RATE = "rate_me";
    final static public String KEY_DND = "dnd";
    final static public String KEY_FINISH_SERVICE = "service_finish";
    final static public String KEY_DND_START = "dnd_start";
    final static public String KEY_DND_STOP= "dnd_stop";
    final static public String KEY_FLASH_ALERT = "flash_alert";
    /**
     * Differs from the literal "sms" key that setSMS and isSMS write and read.
     */
    final static public String KEY_SMS = "sms_2";
    final static public String KEY_CALL = "call";
    /**
     * Holds a JSON array that getAppList parses with Gson into ApplicationInfo objects.
     */
    final static public String KEY_APPS_LIST = "apps_list2";

    final static public String KEY_COUNT = "count";

    // Profiles
    final static public String KEY_NORMAL_MODE = "nomal";
    /**
     * Each profile flag is read with a default of true in SharePreferenceUtils.
     */
    final static public String KEY_VIBRATE_MODE = "vibrate";
    final static public String KEY_SILENT_MODE = "silent";

    public static final String ACTION_CATCH_NOTIFICATION = "com.mytest.accessibility.CATCH_NOTIFICATION";
    public static final String ACTION_CATCH_TOAST = "com.mytest.accessibility.CATCH_TOAST";
    public static final String EXTRA_PACKAGE = "extra_package";
    public static final String EXTRA_MESSAGE = "extra_message";
}
