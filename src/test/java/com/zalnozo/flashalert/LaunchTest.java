/*
 * Robolectric tests for startup. The splash should copy remote config values into TrayUtils and
 * then hand over to the main screen, which shows the stored toggle. Every screen's ad calls should
 * run with no ad filled and leave the ad slots hidden.
 */
package com.zalnozo.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.zalnozo.flashalert.activites.ChargeActivity;
import com.zalnozo.flashalert.activites.MainActivity;
import com.zalnozo.flashalert.activites.ManageAppActivity;
import com.zalnozo.flashalert.activites.SettingActivity;
import com.zalnozo.flashalert.activites.SplashScreen;
import com.zalnozo.flashalert.ultis.TrayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class LaunchTest extends AppTest {

    @Test
    public void splashFetchesConfigThenOpensMainWithTheStoredToggle() {
        // The power toggle is stored as off, so the main screen should open with it unchecked.
        app.getSharedPreferences("data1", 0).edit().putBoolean("flash_alert", false).commit();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("YOUR_ADMOB_FULL_UNIT_ID", TrayUtils.getInstance(app).getString("admob_id_full", ""));
        assertFalse(splash.isFinishing());

        // After 3.5 seconds of looper time the splash should open MainActivity and finish; the
        // intent it started is then used to build the main screen.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(((ToggleButton) main.findViewById(R.id.btPower)).isChecked());
    }

    @Test
    public void everyScreensAdCallsRunWithNoAdFilled() {
        // The splash is set up first so the ad ids it stores are in place before the other screens
        // load.
        Robolectric.buildActivity(SplashScreen.class).setup();
        for (Class<? extends Activity> screen : new Class[] {MainActivity.class, SettingActivity.class, ChargeActivity.class}) {
            ViewGroup mrec = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.appLovin_container);
            // With no ad filled, each slot still holds one child view while its parent stays
            // hidden.
            assertEquals(1, mrec.getChildCount());
            assertEquals(View.GONE, ((View) mrec.getParent()).getVisibility());
        }
        Activity manageApps = Robolectric.buildActivity(ManageAppActivity.class).setup().get();
        assertEquals(View.GONE, ((View) manageApps.findViewById(R.id.adsView).getParent()).getVisibility());
    }
}
