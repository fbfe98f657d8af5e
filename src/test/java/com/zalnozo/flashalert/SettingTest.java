/*
 * Drives SettingActivity under Robolectric and checks each of its rows against the "data1"
 * preferences it reads and writes. The AppTest base supplies the app, a torchOn counter and an
 * await helper. The flash tests observe the shared FlashManager.instance, so they wait for it to
 * stop before ending. Seekbars map progress to stored values: on and off lengths are stored as 50
 * ms times (progress + 1) and times as progress + 1. The battery dialog stores five times its
 * progress. The language picker stores a code and restarts through SplashScreen, and the charging
 * row goes through TrayUtils instead of data().
 */
package com.zalnozo.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnozo.flashalert.activites.BaterySettingDialog;
import com.zalnozo.flashalert.activites.MainActivity;
import com.zalnozo.flashalert.activites.ManageAppActivity;
import com.zalnozo.flashalert.activites.RateDialog;
import com.zalnozo.flashalert.activites.SettingActivity;
import com.zalnozo.flashalert.activites.SplashScreen;
import com.zalnozo.flashalert.activites.UpgradeDialog;
import com.zalnozo.flashalert.listener.FlashManager;
import com.zalnozo.flashalert.ultis.TrayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SettingTest extends AppTest {

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private SharedPreferences data() {
        return app.getSharedPreferences("data1", 0);
    }

    private void click(SettingActivity settings, int id) {
        settings.findViewById(id).performClick();
    }

    private String text(SettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private Intent started(SettingActivity settings) {
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsFlipTheirSwitchesAndStoreThem() {
        SettingActivity settings = settings();
        // Each pair is a clickable row and the switch it flips, listed in the same order as the
        // preference keys below; "nomal" is the key as stored.
        int[][] rows = {
                {R.id.rlCallOnOff, R.id.ivCallOnOff}, {R.id.rlNomarlMode, R.id.ivNormalMode},
                {R.id.rlVibrateMode, R.id.ivVibrateMode}, {R.id.rlSilentMode, R.id.ivSilentMode}};
        String[] keys = {"call", "nomal", "vibrate", "silent"};
        for (int i = 0; i < rows.length; i++) {
            // Every switch starts checked; one click unchecks it. Reading with a default of true
            // proves false was actually written.
            assertTrue(((CompoundButton) settings.findViewById(rows[i][1])).isChecked());
            click(settings, rows[i][0]);
            assertFalse(((CompoundButton) settings.findViewById(rows[i][1])).isChecked());
            assertFalse(data().getBoolean(keys[i], true));
        }
        // A freshly built screen reads the stored state back, so vibrate stays off.
        assertFalse(((CompoundButton) settings().findViewById(R.id.ivVibrateMode)).isChecked());
    }

    @Test
    public void linksOpenManageAppsRatingTheOtherAppAndBackCloses() throws Exception {
        SettingActivity settings = settings();
        // rlAppSetting opens ManageAppActivity, iv_more_container shows the RateDialog, and
        // container_new_version opens a link whose data ends with the other app's id.
        click(settings, R.id.rlAppSetting);
        assertEquals(ManageAppActivity.class.getName(), started(settings).getComponent().getClassName());
        click(settings, R.id.iv_more_container);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        click(settings, R.id.container_new_version);
        assertTrue(started(settings).getDataString().endsWith("?id=com.zalnozo.flashnotification"));

        // Starts a test flash, then checks that pressing back both finishes the screen and stops
        // the running flash.
        click(settings, R.id.tvTestOn);
        await(() -> torchOn.get() > 0);
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        await(() -> !FlashManager.instance.isRunning());
    }

    @Test
    public void seekbarsShowAndStoreLengthsAndTimes() {
        // 300 ms maps to progress 5, since 50 × (5 + 1) = 300. With no stored count, times shows
        // 3.
        data().edit().putInt("sms_on", 300).commit();
        SettingActivity settings = settings();
        assertEquals(5, ((SeekBar) settings.findViewById(R.id.sbOnLength)).getProgress());
        assertEquals("300 ms", text(settings, R.id.tvOnLength));
        assertEquals("3 time(s)", text(settings, R.id.tvTime));

        ((SeekBar) settings.findViewById(R.id.sbOnLength)).setProgress(3);
        ((SeekBar) settings.findViewById(R.id.sbOffLength)).setProgress(0);
        ((SeekBar) settings.findViewById(R.id.sbTime)).setProgress(4);
        // Progress 3 gives 50 × 4 = 200 ms, off progress 0 gives 50 ms, and times progress 4 gives
        // 5. Each value is stored as soon as the bar moves.
        assertEquals("200 ms", text(settings, R.id.tvOnLength));
        assertEquals("50 ms", text(settings, R.id.tvOffLength));
        assertEquals("5 time(s)", text(settings, R.id.tvTime));
        assertEquals(200, data().getInt("sms_on", 0));
        assertEquals(50, data().getInt("sms_off", 0));
        assertEquals(5, data().getInt("times", 0));
    }

    @Test
    public void testFlashBlinksWithTheStoredLengthsUntilTestOff() throws Exception {
        // The stored lengths of 150 and 250 ms are expected to be copied into FlashManager when
        // the test flash starts.
        data().edit().putInt("sms_on", 150).putInt("sms_off", 250).commit();
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = screen.get();
        click(settings, R.id.tvTestOn);
        await(() -> torchOn.get() > 1);
        assertEquals(150, FlashManager.instance.getTime_on());
        assertEquals(250, FlashManager.instance.getTime_off());
        // The test-on control stays disabled while the flash runs.
        assertFalse(settings.findViewById(R.id.tvTestOn).isEnabled());

        // Pausing the screen stops the flash. Resuming restarts it, which is seen as torchOn
        // rising past the count saved at pause.
        screen.pause();
        await(() -> !FlashManager.instance.isRunning());
        int blinks = torchOn.get();
        screen.resume();
        await(() -> torchOn.get() > blinks);

        // tvTestOff stops the flash and enables tvTestOn again.
        click(settings, R.id.tvTestOff);
        await(() -> !FlashManager.instance.isRunning());
        assertTrue(settings.findViewById(R.id.tvTestOn).isEnabled());
    }

    /**
     * Opens the battery dialog from its row, checks its type and moves its seekbar to the given
     * progress.
     */
    private Dialog batteryDialog(SettingActivity settings, int progress) {
        click(settings, R.id.rlBattery);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaterySettingDialog);
        ((SeekBar) dialog.findViewById(R.id.battery_setting_onlength_seekbar)).setProgress(progress);
        return dialog;
    }

    @Test
    public void batteryDialogOkStoresFiveTimesTheProgressAndCancelKeepsIt() {
        SettingActivity settings = settings();
        // Progress 7 shows 5 × 7 = 35 %. OK stores 35 and updates the row; Cancel after moving to
        // 2 (10 %) leaves 35 stored.
        Dialog dialog = batteryDialog(settings, 7);
        assertEquals("35 %", ((TextView) dialog.findViewById(R.id.battery_setting_onlength_count)).getText().toString());
        dialog.findViewById(R.id.battery_setting_bt_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(35, data().getInt("battery", 0));
        assertEquals("35 %", text(settings, R.id.tvBatteryPercent));

        dialog = batteryDialog(settings, 2);
        dialog.findViewById(R.id.battery_setting_bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(35, data().getInt("battery", 0));
    }

    @Test
    public void languagePickerStoresTheChoiceAndRestarts() {
        SettingActivity settings = settings();
        assertEquals(app.getString(R.string.str_default), text(settings, R.id.tvLanguage_2nd));
        click(settings, R.id.rlLanguage);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(picker).getItems();
        // The French entry is found by its label, so the test does not depend on the order of the
        // picker's items.
        int french = Arrays.asList(items).indexOf("Français");
        shadowOf(picker).clickOnItem(french);
        // Picking a language stores its code and restarts the app at SplashScreen.
        assertEquals("fr", data().getString("language_key", ""));
        assertEquals(SplashScreen.class.getName(), started(settings).getComponent().getClassName());

        assertEquals("Français", text(settings(), R.id.tvLanguage_2nd));
        // changeLanguage switches the application's resources to "en", yet a new MainActivity is
        // expected to come up in "fr", the stored choice.
        MainActivity.changeLanguage(app, "en");
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("fr", main.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void vipRowsOpenTheUpgradeDialog() {
        SettingActivity settings = settings();
        // Both VIP rows show the UpgradeDialog. Its btRate button opens the premium app's listing
        // and dismisses the dialog.
        click(settings, R.id.rlTimer);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        click(settings, R.id.rlRemoveAds);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade instanceof UpgradeDialog);
        upgrade.findViewById(R.id.btRate).performClick();
        assertTrue(started(settings).getDataString().endsWith("?id=com.zalnozo.premium.flashnotification"));
        assertFalse(upgrade.isShowing());
    }

    @Test
    public void chargingScreenRowShowsAndFlipsTheStoredState() {
        // The stored state is set before the screen is built, so the switch starts unchecked. Each
        // click then flips both the switch and the stored value.
        TrayUtils.getInstance(app).setChargingScreen(false);
        SettingActivity settings = settings();
        CompoundButton charging = settings.findViewById(R.id.swChargingScreen);
        assertFalse(charging.isChecked());
        click(settings, R.id.rlChargingScreen);
        assertTrue(charging.isChecked());
        assertTrue(TrayUtils.getInstance(app).isChargingScreen());
        click(settings, R.id.rlChargingScreen);
        assertFalse(TrayUtils.getInstance(app).isChargingScreen());
    }
}
