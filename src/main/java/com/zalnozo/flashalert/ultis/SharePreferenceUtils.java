/*
 * Wraps one SharedPreferences file, named by KEY_DATA, in a lazily created singleton, so every
 * caller shares the same preferences object and editor. Generic getters and setters take a key and
 * a default. Typed ones fix both the key and the default for the flash, call, SMS, battery, timing
 * and profile settings. Each setter puts one value and then commits synchronously. getAppList
 * decodes a JSON list stored under KEY_APPS_LIST.
 */
package com.zalnozo.flashalert.ultis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnozo.flashalert.datamodel.ApplicationInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharePreferenceUtils {
    private static SharePreferenceUtils instance;
    private Context mContext;
    private SharedPreferences pre;
    private SharedPreferences.Editor editor;

    private SharePreferenceUtils (Context context) {
        this.mContext = context;

        int mode;

        // From API 11 upward MODE_MULTI_PROCESS is used so the app's other processes can reload
        // values written here; older versions fall back to MODE_PRIVATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            mode = Context.MODE_MULTI_PROCESS;
        else
            mode = Context.MODE_PRIVATE;

        pre = mContext.getSharedPreferences(SharePreferenceConstant.KEY_DATA, mode);

        // One editor is kept and reused by every setter. Each put is followed by commit, so no
        // change is left pending in it.
        editor = pre.edit();
    }

    public static SharePreferenceUtils getInstance (Context context) {
        // The context from the first call is the one kept; later calls ignore their argument.
        if (instance == null) instance = new SharePreferenceUtils(context);

        return instance;
    }

    public String getString (String key, String defaultValue) {
        return pre.getString(key, defaultValue);
    }

    public boolean getBoolean (String key, boolean defaultValue) {
        return pre.getBoolean(key, defaultValue);
    }

    public int getTimes () {
        // Returns 3 when no value has been stored.
        return pre.getInt(SharePreferenceConstant.KEY_TIME, 3);
    }

    public void setTimes (int times) {
        editor.putInt(SharePreferenceConstant.KEY_TIME, times);
        editor.commit();
    }

    /**
     * The on and off lengths both default to 500 and are stored under the SMS keys, even though
     * the names are generic.
     */
    public int getOnLength () {
        return pre.getInt(SharePreferenceConstant.KEY_SMS_ON_LENGTH, 500);
    }
    
    public void setOnLength (int onLength) {
        editor.putInt(SharePreferenceConstant.KEY_SMS_ON_LENGTH, onLength);
        editor.commit();
    }

    public int getOffLength () {
        return pre.getInt(SharePreferenceConstant.KEY_SMS_OFF_LENGTH, 500);
    }

    public void setOffLength (int offLength) {
        editor.putInt(SharePreferenceConstant.KEY_SMS_OFF_LENGTH, offLength);
        editor.commit();
    }

    public void setString (String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void setFlashOnOff (boolean isOnOff) {
        Log.d("TEST", "set on off: " + isOnOff);
        editor.putBoolean(SharePreferenceConstant.KEY_FLASH_ALERT, isOnOff);
        editor.commit();
    }

    public void setBattery (int value) {
        editor.putInt(SharePreferenceConstant.KEY_BATTERY, value);
        editor.commit();
    }

    public int getBattery () {
        // Returns 0 until a battery value has been stored.
        return pre.getInt(SharePreferenceConstant.KEY_BATTERY, 0);
    }

    public void setBoolean (String key, boolean isOnOff) {
        editor.putBoolean(key, isOnOff);
        editor.commit();
    }

    public boolean isFlashOnOff () {
        return pre.getBoolean(SharePreferenceConstant.KEY_FLASH_ALERT, true);
    }

    // Profile
    public void setNormalMode(boolean isOn) {
        editor.putBoolean(SharePreferenceConstant.KEY_NORMAL_MODE, isOn);
        editor.commit();
    }

    public boolean isNormalMode() {
        // All three profile flags default to true, so before any setter runs they all read as on
        // at the same time.
        return pre.getBoolean(SharePreferenceConstant.KEY_NORMAL_MODE, true);
    }

    public void setSilentMode(boolean isOn) {
        editor.putBoolean(SharePreferenceConstant.KEY_SILENT_MODE, isOn);
        editor.commit();
    }

    public boolean isSilentMode() {
        return pre.getBoolean(SharePreferenceConstant.KEY_SILENT_MODE, true);
    }

    public void setVibrateMode(boolean isOn) {
        editor.putBoolean(SharePreferenceConstant.KEY_VIBRATE_MODE, isOn);
        editor.commit();
    }

    public boolean isVibrateMode() {
        return pre.getBoolean(SharePreferenceConstant.KEY_VIBRATE_MODE, true);
    }

    public void setSMS(boolean isSMSOnOff) {
        // Uses the literal key "sms", not KEY_SMS, so isSMS has to read the same literal.
        editor.putBoolean("sms", isSMSOnOff);
        editor.commit();
    }

    public void setCall(boolean isCallOnOff) {
        editor.putBoolean(SharePreferenceConstant.KEY_CALL, isCallOnOff);
        editor.commit();
    }

    public boolean isSMS() {
        return pre.getBoolean("sms", true);
    }

    public boolean isCall() {
        return pre.getBoolean(SharePreferenceConstant.KEY_CALL, true);
    }

    public ArrayList<ApplicationInfo> getAppList () {
        ArrayList<ApplicationInfo> apps = new ArrayList<>();

        // The TypeToken keeps the generic element type, so Gson builds ApplicationInfo objects
        // rather than maps.
        Type type = new TypeToken<ArrayList<ApplicationInfo>>() {}.getType();

        String json = pre.getString(SharePreferenceConstant.KEY_APPS_LIST, null);

        // When nothing is stored under the key, the empty list built above is returned; otherwise
        // the parsed list replaces it.
        if (json != null) {
            apps = new Gson().fromJson(json, type);
        }

        return apps;
    }
}
