/*
 * Wraps a Tray AppPreferences store in a lazily created singleton. It gives key-based string and
 * boolean access, plus a charging-screen flag kept under ChargeSettingActivity.KEY_LOCKSCREEN.
 * Unlike SharePreferenceUtils there is no editor or commit step, because each put goes straight to
 * AppPreferences.
 */
package com.zalnozo.flashalert.ultis;

import android.content.Context;
import android.util.Log;

import com.zalnozo.flashalert.activites.ChargeSettingActivity;

import net.grandcentrix.tray.AppPreferences;

public class TrayUtils {
    private static TrayUtils instance;
    private Context mContext;
    private AppPreferences pre;

    private TrayUtils (Context context) {
        this.mContext = context;
        pre = new AppPreferences(context);
    }

    public static TrayUtils getInstance (Context context) {
        // Only the first context passed in is used; later arguments are ignored once the instance
        // exists.
        if (instance == null) instance = new TrayUtils(context);

        return instance;
    }

    public String getString (String key, String defaultValue) {
        return pre.getString(key, defaultValue);
    }

    public boolean getBoolean (String key, boolean defaultValue) {
        return pre.getBoolean(key, defaultValue);
    }

    public void setString (String key, String value) {
        pre.put(key, value);
    }

    public void setBoolean (String key, boolean isOnOff) {
        pre.put(key, isOnOff);
    }

    public void setChargingScreen (boolean isOnOff) {
        Log.e ("TEST", "setChargingScreen " + isOnOff);
        pre.put(ChargeSettingActivity.KEY_LOCKSCREEN, isOnOff);
    }

    public boolean isChargingScreen () {
        // The flag is read twice, once for the log and once for the return value; it defaults to
        // true when unset.
        Log.e ("TEST", "isChargingScreen " + pre.getBoolean(ChargeSettingActivity.KEY_LOCKSCREEN, true));
        return pre.getBoolean(ChargeSettingActivity.KEY_LOCKSCREEN, true);
    }
}
