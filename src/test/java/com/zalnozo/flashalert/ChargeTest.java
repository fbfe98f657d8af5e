/*
 * Robolectric tests for the charging feature and for boot. Plugging in should open the charging
 * screen only while the TrayUtils flag is on. The screen should show the battery values and light
 * its three segments from sticky battery broadcasts. It should also turn itself off through its
 * settings dialog. The settings screen should reflect the stored flag. A boot broadcast should
 * post the notification that leads to the main screen.
 */
package com.zalnozo.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalnozo.flashalert.activites.ChargeActivity;
import com.zalnozo.flashalert.activites.ChargeSettingActivity;
import com.zalnozo.flashalert.activites.MainActivity;
import com.zalnozo.flashalert.ultis.TrayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ChargeTest extends AppTest {

    private void powerConnected() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
    }

    @Test
    public void pluggingInOpensTheChargingScreenOnlyWhenEnabled() {
        // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, so the test
        // checks that the flag is set.
        powerConnected();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With the flag off, the same broadcast must open nothing.
        TrayUtils.getInstance(app).setChargingScreen(false);
        powerConnected();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Sends a sticky battery broadcast. Temperature is in tenths of a degree and voltage in
     * millivolts, so 312 and 4123 should read 31°C and 4.12V.
     */
    private void charging(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));
        idle();
    }

    private String text(ChargeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the three shimmer segments as a string; a segment is "1" only when its alpha is
     * exactly 1.
     */
    private String segments(ChargeActivity screen) {
        int[] ids = {R.id.shimmer_view_container_1, R.id.shimmer_view_container_2, R.id.shimmer_view_container_3};
        StringBuilder lit = new StringBuilder();
        for (int id : ids) lit.append(screen.findViewById(id).getAlpha() == 1f ? "1" : "0");
        return lit.toString();
    }

    @Test
    public void chargingScreenShowsTheBatteryAndTheSegments() throws Exception {
        charging(45, BatteryManager.BATTERY_STATUS_CHARGING);
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // Runs the main looper until the clock shows two-digit hours and minutes and the date is
        // filled in.
        await(() -> text(screen, R.id.tvTime).matches("\\d\\d:\\d\\d") && !text(screen, R.id.tvDate).isEmpty());
        assertEquals("45%", text(screen, R.id.tv_percent));
        assertEquals("31\u00b0C", text(screen, R.id.tvBatteryStatus1));
        assertEquals("4.12V", text(screen, R.id.tvBatteryStatus2));
        assertEquals("Over Heat", text(screen, R.id.tvBatteryStatus3));
        // 45% lights the first segment, 85% lights two, full lights all three, and discharging
        // lights none even at 100%.
        assertEquals("100", segments(screen));

        charging(85, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("110", segments(screen));
        charging(100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals("111", segments(screen));
        charging(100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("000", segments(screen));
    }

    @Test
    public void settingsButtonDisablesTheScreenAndCloseCloses() {
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        screen.findViewById(R.id.bt_setting_container).performClick();
        // The positive button keeps the screen open and leaves the flag on.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(screen.isFinishing());
        assertTrue(TrayUtils.getInstance(app).isChargingScreen());

        screen.findViewById(R.id.bt_setting_container).performClick();
        // The negative button turns the flag off and closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(TrayUtils.getInstance(app).isChargingScreen());
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // A fresh screen checks that the close button finishes it too.
        screen.findViewById(R.id.bt_close_container).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chargeSettingShowsTheStoredStateAndBackCloses() {
        // With the stored flag off, the checkbox starts unchecked and the first line is disabled;
        // the up button closes the screen.
        TrayUtils.getInstance(app).setChargingScreen(false);
        ChargeSettingActivity screen = Robolectric.buildActivity(ChargeSettingActivity.class).setup().get();
        assertFalse(((CompoundButton) screen.findViewById(R.id.setting_charge_checkbox)).isChecked());
        assertFalse(screen.findViewById(R.id.setting_charge_tv_first).isEnabled());
        screen.findViewById(R.id.setting_bt_up).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bootPostsTheNotificationThatOpensMain() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // After boot, notification 100 should carry the tap_to_setting text, and its content
        // intent should open MainActivity.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100);
        assertEquals(app.getString(R.string.tap_to_setting), shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
