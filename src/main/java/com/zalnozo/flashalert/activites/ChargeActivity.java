/*
 * Full-screen charging screen that shows the clock, date, battery level, temperature, voltage and
 * health, along with three ad placements. onCreate binds the views, starts the ad loads, fills the
 * clock once and registers one receiver for both battery and time broadcasts. Battery broadcasts
 * refresh the readings and the three-stage charge indicator, while time broadcasts rerun the clock
 * task. The receiver is unregistered in onDestroy. The close button and the home key finish the
 * activity. The Disable choice in the settings dialog does the same after turning the charging
 * screen off in TrayUtils.
 */
package com.zalnozo.flashalert.activites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.ultis.AdmobAdvancedUltis;
import com.zalnozo.flashalert.ultis.ApplovinUltis;
import com.zalnozo.flashalert.ultis.FanUtils;
import com.zalnozo.flashalert.ultis.TrayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChargeActivity extends Activity implements View.OnClickListener {
    public static boolean isNotFirst = true;
    private static RelativeLayout layout;
    private SharedPreferences sharedPreferences;
    private TextView tvDate, tvTime, tvBattery, batteryTemp, batteryVol, batteryHealth;
    private ImageView ivCharging;
    private ProgressBar progressBarBattery;
    /**
     * Each battery broadcast overwrites this value before the progress bar draws it.
     */
    private int batteryLevel = 75;
    private LinearLayout shimmerBattery;
    private FrameLayout shimmer_state_1, shimmer_state_2, shimmer_state_3;
    private TextView tvState1, tvState2, tvState3;
    /**
     * A single receiver handles both battery and time actions, and the filter built in onCreate
     * decides which ones arrive.
     */
    private BroadcastReceiver batteryBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Non-battery actions return early: the three time actions refresh the clock, and any
            // other action is ignored.
            if (!action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                if (action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIME_TICK)
                        || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                    setTime();
                    return;
                } else {
                    return;
                }
            }
            // When an extra is missing, the level and status default to 0, so the screen would
            // read 0% with the not-charging look.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            tvBattery.setText(level + "%");
            batteryLevel = level;

            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division drops the
            // fraction, so 315 shows 31°C.
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            // EXTRA_VOLTAGE is in millivolts, so 4200 becomes 4.20V. A missing extra shows 5.00V.
            float vol = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 5000) / 1000f;
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            // A health value that no case below matches, such as the default 0, keeps the text
            // "Good".
            String healthText = "Good";
            batteryTemp.setText(temp + "\u00b0C");
            // String.format uses the default locale, so some devices show a comma as the decimal
            // separator.
            batteryVol.setText(String.format("%.2fV", vol));


            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthText = "Cold";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthText = "Dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthText = "Good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthText = "Over Voltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthText = "Over Heat";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthText = "Unknown";
                    break;
            }

            batteryHealth.setText(healthText);

            progressBarBattery.setProgress(batteryLevel);

            setShimmer(level, status);
        }
    };
    int counter = 0;

    /**
     * Needs the content view to be set first. It also wires the close and settings buttons and
     * starts the three ad loaders. The native ad uses the lock-screen id held in SplashScreen.
     */
    private void bindView() {
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvBattery = (TextView) findViewById(R.id.tv_percent);
        ivCharging = (ImageView) findViewById(R.id.iv_percent);
        batteryTemp = (TextView) findViewById(R.id.tvBatteryStatus1);
        batteryVol = (TextView) findViewById(R.id.tvBatteryStatus2);
        batteryHealth = (TextView) findViewById(R.id.tvBatteryStatus3);

        progressBarBattery = (ProgressBar) findViewById(R.id.progressBarBattery);
        findViewById(R.id.bt_setting_container).setOnClickListener(this);
        findViewById(R.id.bt_close_container).setOnClickListener(this);

        setStatusBar();

        FanUtils.showNativeAd(this, true);
        AdmobAdvancedUltis.refreshAd(this, SplashScreen.admob_native_id_lock);
        ApplovinUltis.loadMrec(this);
    }

    /**
     * Looks up the battery frame and the three stage blocks that setShimmer changes. It runs
     * before the receiver is registered, so these views exist when the first broadcast arrives.
     */
    private void initShimmer() {

        shimmerBattery = (LinearLayout) findViewById(R.id.shimmer_battery);
        shimmer_state_1 = (FrameLayout) findViewById(R.id.shimmer_view_container_1);
        shimmer_state_2 = (FrameLayout) findViewById(R.id.shimmer_view_container_2);
        shimmer_state_3 = (FrameLayout) findViewById(R.id.shimmer_view_container_3);
        tvState1 = (TextView) findViewById(R.id.shimmer_view_1);
        tvState2 = (TextView) findViewById(R.id.shimmer_view_2);
        tvState3 = (TextView) findViewById(R.id.shimmer_view_3);

    }

    /**
     * Maps the charge status and level to the three stage blocks. Lit blocks get full alpha and
     * unlit blocks get 0.6, and while charging only the current stage blinks, inside a blinking
     * outer frame.
     */
    private void setShimmer(int level, int status) {
        // A new animation is loaded on every battery broadcast.
        final Animation blinkAnim = AnimationUtils.loadAnimation(
                this, R.anim.blink_alpha);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            ivCharging.setVisibility(View.VISIBLE);
            shimmerBattery.startAnimation(blinkAnim);
            shimmer_state_1.setAlpha(0.6f);
            shimmer_state_2.setAlpha(0.6f);
            shimmer_state_3.setAlpha(0.6f);
            // Below 80 % only stage 1 is lit and blinking, so level 50 gives one blinking block
            // and two dim ones.
            if (level < 80) {
                shimmer_state_1.setAlpha(1f);
                shimmer_state_1.startAnimation(blinkAnim);
                shimmer_state_2.clearAnimation();
            } else if (level < 95) {
                shimmer_state_1.setAlpha(1f);
                shimmer_state_2.setAlpha(1f);
                shimmer_state_1.clearAnimation();
                shimmer_state_2.startAnimation(blinkAnim);
            } else {
                shimmer_state_1.setAlpha(1f);
                shimmer_state_2.setAlpha(1f);
                shimmer_state_3.setAlpha(1f);
                shimmer_state_1.clearAnimation();
                shimmer_state_2.clearAnimation();
                shimmer_state_3.startAnimation(blinkAnim);
                return;
            }
            // Reached only from the two lower cases, where stage 3 stays dim and still.
            shimmer_state_3.clearAnimation();
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            ivCharging.setVisibility(View.VISIBLE);
            shimmerBattery.clearAnimation();
            shimmer_state_1.clearAnimation();
            shimmer_state_2.clearAnimation();
            shimmer_state_3.clearAnimation();
            shimmer_state_1.setAlpha(1f);
            shimmer_state_2.setAlpha(1f);
            shimmer_state_3.setAlpha(1f);
        } else {
            ivCharging.setVisibility(View.GONE);
            shimmerBattery.clearAnimation();
            shimmer_state_1.clearAnimation();
            shimmer_state_2.clearAnimation();
            shimmer_state_3.clearAnimation();
            shimmer_state_1.setAlpha(0.6f);
            shimmer_state_2.setAlpha(0.6f);
            shimmer_state_3.setAlpha(0.6f);
        }
    }

    private void setupCoordinatorLayout() {
    }

    /**
     * The home key closes the screen through unlock. Other keys go to the default handling, and if
     * that throws, the exception is swallowed and the key is reported as handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            unlock();
            return true;
        } else {
            try {
                return super.dispatchKeyEvent(event);
            } catch (Exception e) {
                return true;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close_container:
                finish();
                break;
            case R.id.bt_setting_container:
                // Disable turns off the charging-screen setting in TrayUtils and closes this
                // screen. Not now only dismisses the dialog.
                new AlertDialog.Builder(this).setTitle(R.string.disable_charge_title).setMessage(R.string.disable_charge_mess).setNegativeButton(R.string.str_disable, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TrayUtils.getInstance(ChargeActivity.this).setChargingScreen(false);
                        finish();
                    }

                }).setPositiveButton(R.string.str_not_now, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).setIconAttribute(android.R.attr.alertDialogIcon).create().show();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ad SDK is set up before bindView asks for ads.
        AdmobAdvancedUltis.initMobileAds(this, SplashScreen.admob_app_id);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge_dialog);

        // bindView and initShimmer must come before registerReceiver. ACTION_BATTERY_CHANGED is
        // sticky, so its last value is delivered at once and reaches these views.
        bindView();
        initShimmer();
        setupCoordinatorLayout();
        // The clock is filled once here; afterwards it updates on each minute tick or clock change.
        setTime();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_TIME_TICK is delivered only to receivers registered in code, not through the
        // manifest.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(batteryBroadcast, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, and any failure here is
        // ignored.
        try {
            unregisterReceiver(batteryBroadcast);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void setStatusBar() {
    }

    /**
     * Each call starts a new task. The strings are built on a background thread and applied in
     * onPostExecute on the UI thread.
     */
    public void setTime() {
        new SetTimeTask().execute();
    }

    public void unlock() {
        finish();
    }

    class SetTimeTask extends AsyncTask<Void, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> list = new ArrayList<>();

            // Always a 24-hour clock, whatever the device setting, so a quarter past two in the
            // afternoon shows 14:15.
            list.add(DateFormat.format("HH:mm", Calendar.getInstance().getTime()).toString());
            // Short day name, day number and full month name, in the default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMMM");
            list.add(dateFormat.format(new Date()));

            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);

            // Index 0 is the time and index 1 is the date, in the order doInBackground added them.
            tvTime.setText(result.get(0));
            tvDate.setText(result.get(1));
        }

    }
}
