/*
 * Exercises the app-management screen under Robolectric through the AppTest base. Fake launcher
 * apps are registered in the shadow package manager, and a selection is seeded as JSON under
 * "apps_list2" in the "data1" preferences. The test then checks the screen's list, counter and
 * status text as rows are clicked. Selecting a row is expected to write its package into that
 * JSON, and a notification posted to NotificationService for that package is expected to start a
 * flash. The second test checks that the status reads OFF without listener access and which
 * settings screen the activity opens.
 */
package com.zalnozo.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnozo.flashalert.activites.ManageAppActivity;
import com.zalnozo.flashalert.activites.UpgradeDialog;
import com.zalnozo.flashalert.datamodel.ApplicationInfoToShow;
import com.zalnozo.flashalert.service.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ManageAppTest extends AppTest {

    /**
     * Registers one launcher activity whose package is "com.example." plus the lowercased name, so
     * "Delta" becomes com.example.delta, the same package the seeded JSON marks as selected.
     */
    private void install(String name) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = name;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name.toLowerCase();
        info.activityInfo.name = info.activityInfo.packageName + ".Main";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
        // The resolve info is tied to a MAIN intent with the LAUNCHER category, so only a query
        // for launcher activities will find these apps.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /**
     * Returns the raw stored JSON, or null once the key is gone, which the test expects after the
     * last app is deselected.
     */
    private String stored() {
        return app.getSharedPreferences("data1", 0).getString("apps_list2", null);
    }

    private ApplicationInfoToShow row(ListView list, int position) {
        return (ApplicationInfoToShow) list.getAdapter().getItem(position);
    }

    @Test
    public void appsAreListedSelectedFirstAndTheChoiceIsStoredAndHandedOn() throws Exception {
        String[] names = {"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot"};
        for (String name : names) install(name);
        // Delta is stored as selected and is expected at position 0, ahead of the unselected apps.
        app.getSharedPreferences("data1", 0).edit().putString("apps_list2",
                "[{\"name\":\"Delta\",\"packageName\":\"com.example.delta\",\"isSelected\":true}]").commit();
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        // Connecting the listener is what lets the status below read "ON"; without it the second
        // test sees "OFF".
        listener.onListenerConnected();

        ManageAppActivity screen = Robolectric.buildActivity(ManageAppActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.manage_app_listview);
        TextView count = screen.findViewById(R.id.tvCount);
        // Seven rows are expected for six installed apps, so the list holds one row beyond them.
        // The counter must reach "1" for the seeded Delta before any assertion runs.
        await(() -> list.getAdapter().getCount() == names.length + 1 && "1".equals(count.getText().toString()));
        assertEquals("Delta", row(list, 0).getName());
        assertTrue(row(list, 0).isSelected());
        assertEquals("ON", ((TextView) screen.findViewById(R.id.manage_app_active_text_status)).getText().toString());

        // Position 1 is the first unselected row, since the selected Delta sits at 0.
        String picked = row(list, 1).getPackageName();
        list.performItemClick(null, 1, 0);
        assertTrue(row(list, 1).isSelected());
        assertTrue(stored().contains(picked));
        assertEquals("2", count.getText().toString());
        // The notification comes from the package that was just picked; awaitFlashDone waits until
        // the flash it triggers has finished.
        listener.onNotificationPosted(new StatusBarNotification(picked, picked, 1, null, 0, 0,
                new Notification(), Process.myUserHandle(), null, 0));
        awaitFlashDone();

        list.performItemClick(null, 1, 0);
        assertFalse(row(list, 1).isSelected());
        assertFalse(stored().contains(picked));

        // Deselecting Delta, the last selected app, removes the stored key entirely and leaves the
        // counter blank rather than "0".
        list.performItemClick(null, 0, 0);
        assertNull(stored());
        assertEquals("", count.getText().toString());

        // Six clicks select six rows. A seventh selection at position 6 is refused with the
        // UpgradeDialog, leaves that row unselected and keeps the count at 6.
        for (int i = 0; i < 6; i++) list.performItemClick(null, i, 0);
        assertEquals("6", count.getText().toString());
        list.performItemClick(null, 6, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertFalse(row(list, 6).isSelected());
        assertEquals("6", count.getText().toString());
        listener.onListenerDisconnected();
    }

    @Test
    public void statusShowsOffAndTheBoxOpensNotificationAccess() {
        // Without notification-listener access, setup alone already launches the listener settings
        // screen.
        ManageAppActivity screen = Robolectric.buildActivity(ManageAppActivity.class).setup().get();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals("OFF", ((TextView) screen.findViewById(R.id.manage_app_active_text_status)).getText().toString());
        screen.findViewById(R.id.manage_app_active_container).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // checkActivities(true) makes starts of unresolvable intents fail, and the accessibility
        // settings activity is then registered. With both in place, a fresh screen is expected to
        // open the accessibility settings first instead.
        shadowOf(app).checkActivities(true);
        ComponentName accessibility = new ComponentName("com.android.settings", "AccessibilitySettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(accessibility);
        IntentFilter filter = new IntentFilter(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(accessibility, filter);
        screen = Robolectric.buildActivity(ManageAppActivity.class).setup().get();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
