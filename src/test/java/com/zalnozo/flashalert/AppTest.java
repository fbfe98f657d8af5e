package com.zalnozo.flashalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalnozo.flashalert.listener.FlashManager;
import com.zalnozo.flashalert.ultis.SharePreferenceUtils;
import com.zalnozo.flashalert.ultis.TrayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs each test on a fresh app: the app's singletons, which outlive a test in one sandbox, start
 * anew, the phone has a camera with a torch whose switches are counted, and the battery is at 80%.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected final AtomicInteger torchOn = new AtomicInteger();

    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[] {SharePreferenceUtils.class, TrayUtils.class, FirebaseRemoteConfig.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        FirebaseRemoteConfig.SERVER_VALUES.clear();
        FlashManager.instance = null;
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                if (enabled) torchOn.incrementAndGet();
            }
        }, null);
        battery(80);
    }

    @After
    public void stopFlash() throws Exception {
        if (FlashManager.instance == null) return;
        FlashManager.instance.stop();
        settle();
    }

    /** Lets a blink that was under way when the flash was stopped end. */
    protected void settle() throws InterruptedException {
        Thread.sleep(100);
    }

    protected void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(5);
            idle();
        }
    }

    /** Waits until a started flash has blinked and finished. */
    protected void awaitFlashDone() throws Exception {
        await(() -> torchOn.get() > 0 && !FlashManager.instance.isRunning());
    }
}
