/*
 * Robolectric tests for the alert paths: call ringing, SMS and notifications from picked apps.
 * Each one drives broadcasts or service callbacks and counts torch switches through the shared
 * torchOn counter. Because the flash runs on its own thread, the tests pump the main looper with
 * await until it shows up. Started-service intents are drained from the shadow queue, so each
 * check sees only the starts since the last drain.
 */
package com.zalnozo.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import com.zalnozo.flashalert.listener.FlashManager;
import com.zalnozo.flashalert.listener.SMSEvent;
import com.zalnozo.flashalert.service.AccessService;
import com.zalnozo.flashalert.service.NotificationService;
import com.zalnozo.flashalert.service.StopFlashService;
import com.zalnozo.flashalert.ultis.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;

public class AlertTest extends AppTest {

    /**
     * Changes the call state through the TelephonyManager shadow, then runs the main looper so the
     * queued callbacks are delivered.
     */
    private void ring(int state) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
        idle();
    }

    /**
     * Each call test sends this phone-state broadcast before its first ring.
     */
    private void phoneState() {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
    }

    private void sms() {
        app.sendBroadcast(new Intent(SMSEvent.ACTION_SMS_RECEIVED));
        idle();
    }

    /**
     * Empties the started-service queue and returns the last intent, or null when nothing was
     * started.
     */
    private Intent lastStartedService() {
        Intent intent, last = null;
        while ((intent = shadowOf(app).getNextStartedService()) != null) last = intent;
        return last;
    }

    @Test
    public void ringingCallFlashesUntilIdle() throws Exception {
        phoneState();
        ring(TelephonyManager.CALL_STATE_RINGING);
        await(() -> torchOn.get() > 0);
        assertTrue(FlashManager.instance.isRunning());
        Intent service = lastStartedService();
        assertEquals(StopFlashService.class.getName(), service.getComponent().getClassName());
        assertFalse(service.getBooleanExtra("STOP", false));

        ring(TelephonyManager.CALL_STATE_IDLE);
        await(() -> !FlashManager.instance.isRunning());
        // Going idle starts the service again, this time with STOP set to true.
        assertTrue(lastStartedService().getBooleanExtra("STOP", false));
    }

    /**
     * Drains the queue, counting only starts that lack STOP; stop requests are ignored.
     */
    private int flashStarts() {
        int starts = 0;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (!intent.getBooleanExtra("STOP", false)) starts++;
        }
        return starts;
    }

    /**
     * The threshold is 45, so a level of 90 flashes. The second phone-state broadcast must not
     * start the service a second time.
     */
    @Test
    public void eachRingReadsTheBatteryAndStartsTheServiceOnce() throws Exception {
        SharePreferenceUtils.getInstance(app).setBattery(45);
        battery(90);
        phoneState();
        ring(TelephonyManager.CALL_STATE_RINGING);
        await(() -> torchOn.get() > 0);
        ring(TelephonyManager.CALL_STATE_IDLE);
        phoneState();
        settle();
        assertEquals(1, flashStarts());
        torchOn.set(0);

        // 45 is not strictly above the threshold of 45, so this ring neither lights the torch nor
        // starts the service.
        battery(45);
        ring(TelephonyManager.CALL_STATE_RINGING);
        settle();
        assertEquals(0, torchOn.get());
        assertEquals(0, flashStarts());

        ring(TelephonyManager.CALL_STATE_IDLE);
        // Raising the level back to 90 flashes again, which shows the level is read on each ring
        // rather than kept from an earlier one.
        battery(90);
        ring(TelephonyManager.CALL_STATE_RINGING);
        await(() -> torchOn.get() > 0);
        assertEquals(1, flashStarts());
    }

    @Test
    public void screenOffStopsTheFlashAndStopEndsTheService() throws Exception {
        // A start command without STOP still posts a foreground notification.
        ServiceController<StopFlashService> controller = Robolectric.buildService(StopFlashService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        // The flash is started directly, so the screen-off receiver has something to stop.
        new Thread(FlashManager.getInstance(app, 100, 100, 0, false)).start();
        await(() -> torchOn.get() > 0);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        await(() -> !FlashManager.instance.isRunning());

        // Even a STOP request goes through startForeground before stopSelf.
        controller.withIntent(new Intent().putExtra("STOP", true)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void smsBlinksTheStoredTimes() throws Exception {
        // Four stored blinks should give exactly four torch-on switches, and the stored on length
        // should reach FlashManager.
        SharePreferenceUtils.getInstance(app).setTimes(4);
        SharePreferenceUtils.getInstance(app).setOnLength(100);
        sms();
        awaitFlashDone();
        assertEquals(4, torchOn.get());
        assertEquals(100, FlashManager.instance.getTime_on());
    }

    private StatusBarNotification posted(String packageName) {
        return new StatusBarNotification(packageName, packageName, 1, null, Process.myUid(), 0,
                new Notification(), Process.myUserHandle(), null, 0);
    }

    private AccessibilityEvent notificationEvent(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        return event;
    }

    @Test
    public void listedAppsNotificationsFlashAndOthersDoNot() throws Exception {
        // One picked app is written straight into settings as JSON; both connect callbacks load it
        // from there.
        SharePreferenceUtils.getInstance(app).setString("apps_list2",
                "[{\"name\":\"Chat\",\"packageName\":\"com.example.chat\",\"isSelected\":true}]");
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        listener.onListenerConnected();
        AccessService accessibility = Robolectric.buildService(AccessService.class).create().get();
        // onServiceConnected is protected, so reflection calls it.
        Method connected = AccessService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(accessibility);
        assertTrue(NotificationService.isActive() && AccessService.isActive());

        listener.onNotificationPosted(posted("com.example.other"));
        accessibility.onAccessibilityEvent(notificationEvent("com.example.other"));
        settle();
        assertEquals(0, torchOn.get());

        listener.onNotificationPosted(posted("com.example.chat"));
        awaitFlashDone();
        // The counter is reset between the two services, so the second wait only passes if the
        // accessibility path flashes on its own.
        torchOn.set(0);
        accessibility.onAccessibilityEvent(notificationEvent("com.example.chat"));
        awaitFlashDone();

        listener.onListenerDisconnected();
        accessibility.onUnbind(null);
        assertFalse(NotificationService.isActive() || AccessService.isActive());
    }

    @Test
    public void eachSettingAndALowBatteryKeepTheLightOff() throws Exception {
        SharePreferenceUtils settings = SharePreferenceUtils.getInstance(app);
        // Each runnable switches off one thing. The last one sets a battery threshold of 80 at a
        // level of 80, which is not strictly above it.
        Runnable[] offs = {
                () -> settings.setFlashOnOff(false),
                () -> settings.setCall(false),
                () -> settings.setSMS(false),
                () -> settings.setNormalMode(false),
                () -> {
                    app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    settings.setVibrateMode(false);
                },
                () -> {
                    app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    settings.setSilentMode(false);
                },
                () -> {
                    settings.setBattery(80);
                    battery(80);
                },
        };
        phoneState();
        for (int i = 0; i < offs.length; i++) {
            // Clears settings back to their defaults and puts the ringer back on normal, so only
            // the current case's change applies.
            app.getSharedPreferences("data1", 0).edit().clear().commit();
            app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            offs[i].run();
            // Case 1 turns calls off but leaves the SMS flash; case 2 turns SMS off but leaves the
            // call flash. Every other case blocks both.
            boolean smsAllowed = i == 1, callAllowed = i == 2;
            sms();
            ring(TelephonyManager.CALL_STATE_RINGING);
            settle();
            assertEquals("case " + i, smsAllowed || callAllowed, torchOn.get() > 0);
            // Ends the call, then waits and resets the counter so a late blink does not leak into
            // the next case.
            ring(TelephonyManager.CALL_STATE_IDLE);
            settle();
            torchOn.set(0);
        }
    }
}
