/*
 * Settings screen for the charging screen. It reads the on/off flag from TrayUtils, shows it in a
 * switch, and enables or greys out the title and detail text to match. onCreate must get TrayUtils
 * before initData reads the flag, and initData must run before initLayout applies it. The up arrow
 * finishes the activity.
 */
package com.zalnozo.flashalert.activites;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.ultis.TrayUtils;

public class ChargeSettingActivity extends Activity {
    private static final String TAG = ChargeSettingActivity.class.getCanonicalName();
    public static String KEY_LOCKSCREEN = "key_lockscreen";
    private TextView tvScreenLockTitle, tvScreenLockDetail;
    private SwitchCompat swCheck;
    /**
     * isScreenLock stays false until initData loads the saved flag.
     */
    private boolean isScreenLock, isCharging = true;
    private TrayUtils trayUtils;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_bt_up:
                    finish();
                    break;

            }

        }
    };

    /**
     * Reads the saved charging-screen flag, which initLayout then uses for the switch and the
     * label state.
     */
    private void initData() {
        isScreenLock = trayUtils.isChargingScreen();
    }

    public void finish() {
        super.finish();
    }

    public void initLayout() {

        ImageView ivBT_up = (ImageView) findViewById(R.id.setting_bt_up);
        ivBT_up.setOnClickListener(onClickListener);
        // The row and the checkbox container share the up button's listener, which finishes only
        // for setting_bt_up, so clicks here do nothing.
        RelativeLayout layout_setting_screenLock = (RelativeLayout) findViewById(R.id.setting_charge_container);
        layout_setting_screenLock.setOnClickListener(onClickListener);
        FrameLayout layout_setting_checkbox = (FrameLayout) findViewById(R.id.setting_charge_checkbox_container);
        layout_setting_checkbox.setOnClickListener(onClickListener);

        tvScreenLockTitle = (TextView) findViewById(R.id.setting_charge_tv_first);
        tvScreenLockDetail = (TextView) findViewById(R.id.setting_charge_tv_second);
        swCheck = (SwitchCompat) findViewById(R.id.setting_charge_checkbox);
        // The switch starts from the saved flag.
        swCheck.setChecked(isScreenLock);
        setViewFastChargeEnable(isScreenLock);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trayUtils = TrayUtils.getInstance(this);
        setContentView(R.layout.activity_charging_setting);

        initData();
        initLayout();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the two labels change their enabled state, so they draw as disabled when the flag is
     * off. The switch itself is not touched.
     */
    public void setViewFastChargeEnable(boolean isEnable) {
        tvScreenLockTitle.setEnabled(isEnable);
        tvScreenLockDetail.setEnabled(isEnable);
    }
}
