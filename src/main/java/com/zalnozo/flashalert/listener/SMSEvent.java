package com.zalnozo.flashalert.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.zalnozo.flashalert.datamodel.ApplicationInfo;
import com.zalnozo.flashalert.ultis.SharePreferenceUtils;

import java.util.List;

/**
 * Flashes the camera light for incoming SMS, and for the notifications of the apps the user picked,
 * following the same settings as calls.
 */
public class SMSEvent extends BroadcastReceiver {
	public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_SMS_RECEIVED.equals(intent.getAction())) {
			flash(context);
		}
	}

	/**
	 * Flashes when packageName is one of the listed apps.
	 */
	public static void flashForApp(Context context, List<ApplicationInfo> apps, String packageName) {
		for (ApplicationInfo app : apps) {
			if (app.getPackageName().equals(packageName)) {
				flash(context);
				return;
			}
		}
	}

	/**
	 * Blinks getTimes() times when the master switch, SMS alerts, the current ringer mode's setting
	 * and a battery strictly above the configured level all allow it.
	 */
	public static void flash(Context context) {
		SharePreferenceUtils sharePreferenceUtils = SharePreferenceUtils.getInstance(context);
		boolean runFlash;
		switch (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				runFlash = sharePreferenceUtils.isSilentMode();
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				runFlash = sharePreferenceUtils.isVibrateMode();
				break;
			default:
				runFlash = sharePreferenceUtils.isNormalMode();
				break;
		}
		if (sharePreferenceUtils.isFlashOnOff() && sharePreferenceUtils.isSMS() && runFlash
				&& new CallEvent().getBatteryLevel(context) > sharePreferenceUtils.getBattery()) {
			new Thread(FlashManager.getInstance(context, sharePreferenceUtils.getOnLength(),
					sharePreferenceUtils.getOffLength(), sharePreferenceUtils.getTimes(), false)).start();
		}
	}
}
