/*
 * Robolectric tests for the main screen and its dialogs. They cover the power toggle and its
 * runtime permissions, the settings, share, privacy, rating and VIP links, back-press handling,
 * the remote-config update prompt and the star rating. Each test reads outcomes from the
 * started-activity queue, toasts, the latest dialog and the "data1" and TrayUtils settings.
 */
package com.zalnozo.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.zalnozo.flashalert.activites.MainActivity;
import com.zalnozo.flashalert.activites.NewVersionDialog;
import com.zalnozo.flashalert.activites.RateDialog;
import com.zalnozo.flashalert.activites.SettingActivity;
import com.zalnozo.flashalert.activites.ThankActivity;
import com.zalnozo.flashalert.ultis.TrayUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

public class MainScreenTest extends AppTest {

    /**
     * Runs the main looper after setup so work posted during creation has finished.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Treats a missing "flash_alert" entry as on.
     */
    private boolean storedOn() {
        return app.getSharedPreferences("data1", 0).getBoolean("flash_alert", true);
    }

    private Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void powerToggleAsksForPermissionsAndKeepsTheAnswer() {
        MainActivity main = main();
        ToggleButton power = main.findViewById(R.id.btPower);
        // Turning the toggle off needs no permission and is stored at once.
        power.performClick();
        assertFalse(power.isChecked());
        assertFalse(storedOn());

        power.performClick();
        // Turning it on asks for the camera and phone-state permissions, in that order.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[1]);
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {granted, granted});
        assertTrue(power.isChecked());
        assertTrue(storedOn());

        // One denied permission is enough to turn the toggle off again, store off and show a
        // toast.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {granted, denied});
        assertFalse(power.isChecked());
        assertFalse(storedOn());
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        // Below API 23 there are no runtime permissions, so the click should turn the toggle on
        // directly. The finally block resets the static SDK_INT so a failure cannot leave it
        // lowered.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            power.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        assertTrue(power.isChecked());
        assertTrue(storedOn());
    }

    @Test
    public void linksOpenSettingsRatingSharePrivacyAndVip() {
        MainActivity main = main();
        main.findViewById(R.id.btSetting).performClick();
        assertEquals(SettingActivity.class.getName(), started(main).getComponent().getClassName());

        main.findViewById(R.id.ibLike).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);

        main.findViewById(R.id.ibShare).performClick();
        // Share goes through a chooser, so the real intent sits in EXTRA_INTENT.
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.zalnozo.flashalert"));

        main.findViewById(R.id.ibPolicy).performClick();
        assertEquals("https://flashalert.example/privacy-policy", started(main).getDataString());

        main.findViewById(R.id.container_vip).performClick();
        // The VIP link opens the store page of the premium package and shows a toast.
        assertTrue(started(main).getDataString().endsWith("?id=com.zalnozo.premium.flashnotification"));
        assertEquals("Become VIP with the BEST service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksForARatingUntilRatedThenTwiceEndsInThanks() {
        MainActivity main = main();
        // While the app is not rated, back shows the rating dialog instead of leaving.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertFalse(main.isFinishing());

        // Once is_rate is set, the first back only shows a toast. The second finishes the screen
        // and opens ThankActivity, which closes itself within two seconds.
        TrayUtils.getInstance(app).setBoolean("is_rate", true);
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(ThankActivity.class.getName(), started(main).getComponent().getClassName());

        Activity thanks = Robolectric.buildActivity(ThankActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void newVersionPromptFollowsRemoteConfig() {
        main();
        // With no server values set, no update prompt appears.
        assertNull(ShadowDialog.getLatestDialog());

        // With is_update true, the prompt's install button should open the store page of new_pkg,
        // and its exit button should finish the screen.
        FirebaseRemoteConfig.SERVER_VALUES.put("is_update", "true");
        FirebaseRemoteConfig.SERVER_VALUES.put("new_pkg", "com.example.next");
        MainActivity main = main();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof NewVersionDialog);
        prompt.findViewById(R.id.btInstall).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.next", started(main).getDataString());
        prompt.findViewById(R.id.btExit).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the resource id that the star's drawable was created from.
     */
    private int star(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rateDialogStarsPickTheStoreOrTheMail() {
        MainActivity main = main();
        RateDialog rate = new RateDialog(main, false);
        rate.show();
        // Submitting with no star picked keeps the dialog open, animates the star container and
        // leaves is_rate unset.
        rate.findViewById(R.id.tv_submit).performClick();
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(R.id.star_container).getAnimation());
        assertFalse(TrayUtils.getInstance(app).getBoolean("is_rate", false));

        // Five stars should send the user to the store page and mark the app as rated.
        rate.findViewById(R.id.iv_star_5).performClick();
        assertEquals(R.drawable.ic_star_light, star(rate, R.id.iv_star_5));
        rate.findViewById(R.id.tv_submit).performClick();
        assertFalse(rate.isShowing());
        assertTrue(started(main).getDataString().endsWith("?id=com.zalnozo.flashalert"));
        assertTrue(TrayUtils.getInstance(app).getBoolean("is_rate", false));

        rate = new RateDialog(main, false);
        rate.show();
        // Two stars light stars one and two and leave three blurred; submitting then opens a mail
        // chooser instead of the store.
        rate.findViewById(R.id.iv_star_2).performClick();
        assertEquals(R.drawable.ic_star_light, star(rate, R.id.iv_star_2));
        assertEquals(R.drawable.ic_star_blur, star(rate, R.id.iv_star_3));
        rate.findViewById(R.id.tv_submit).performClick();
        Intent mail = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        // A dialog built with true should finish the main screen from its later button and open
        // ThankActivity.
        rate = new RateDialog(main, true);
        rate.show();
        rate.findViewById(R.id.tv_later).performClick();
        assertTrue(main.isFinishing());
        assertEquals(ThankActivity.class.getName(), started(main).getComponent().getClassName());
    }
}
