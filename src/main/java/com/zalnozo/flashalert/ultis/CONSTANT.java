/*
 * Holds shared string constants: the app package name, the tag Logcat writes under, the keys used
 * by callers, and the table of selectable languages.
 */
package com.zalnozo.flashalert.ultis;

import android.content.Context;

import java.util.LinkedHashMap;

public class CONSTANT {


    public static final String PKG = "com.zalnozo.flashalert";

    public static final String TAG = "MainActivity";

    public static final String KEY_TIME = "times";
    public static final String KEY_BATTERY = "battery";
    public static final String KEY_CALL = "call";
    public static final String KEY_SMS = "sms";
    public static final String KEY_ON_LENGTH = "sms_on";
    public static final String KEY_OFF_LENGTH = "sms_off";
    public static final String KEY_NORMAL_MODE = "nomal";
    public static final String KEY_VIBRATE_MODE = "vibrate";
    public static final String KEY_SILENT_MODE = "silent";
    public static final String KEY_FLASH_ALERT = "flash_alert";
    public static final String KEY_DATA = "data1";
    public static final String KEY_RATE = "rate_me";

    public static final String KEY_LANGUAGE = "language_key";
    public static final String KEY_IS_RATED = "is_rate";
    public static final String KEY_FINISH_SERVICE = "service_finish";


    /**
     * The context argument is ignored and all members are static, so an instance carries nothing.
     */
    public CONSTANT(Context context){
    }

    /**
     * Keys are language codes and values are display names. LinkedHashMap keeps insertion order,
     * so anything iterating the map sees entries in exactly the order written. The double-brace
     * initializer creates an anonymous subclass, which is why the serial warning is suppressed.
     */
    @SuppressWarnings("serial")
    public static LinkedHashMap<String, String> mapLanguage = new LinkedHashMap<String, String>() {{
        put("", "Auto");
        put("cs", "Čeština");
        put("de", "Deutsch");
        put("en", "English");
        put("es", "Español (España)");
        put("fr", "Français");
        put("hi", "हिन्दी");
        put("hu", "Magyar");
        put("id", "Bahasa Indonesia");
        put("ja", "日本語");
        put("ko", "한국어");
        put("ms", "Bahasa Melayu");
        put("nl", "Nederlands");
        put("pl", "Polski");
        put("pt", "Português");
        put("ru", "P\u0443\u0441\u0441\u043a\u0438\u0439");
        put("sv", "Svenska");
        put("th", "ไทย");
        put("tr", "Türkçe");
        put("uk", "Українська");
        put("vi", "Tiếng Việt");
    }};
}
