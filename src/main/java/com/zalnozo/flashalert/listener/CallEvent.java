/*
 * Reacts to phone-state broadcasts by registering a call-state listener. The listener flashes the
 * torch while the phone rings and stops it when a call ends or is answered. onReceive stores the
 * context, audio manager and preferences that the listener reads later. On ringing, the flash
 * starts only if flashing is on, call alerts are on, the setting for the current ringer mode
 * allows it and the battery is above the configured threshold. Starting the flash also starts
 * StopFlashService in the foreground.
 */
package com.zalnozo.flashalert.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zalnozo.flashalert.service.StopFlashService;
import com.zalnozo.flashalert.ultis.Logcat;
import com.zalnozo.flashalert.ultis.SharePreferenceUtils;

public class CallEvent extends BroadcastReceiver {
	public static final String TAG = "Broadcast_Headset";
	private FlashManager flashManager;

	private Context mContext;
	private AudioManager am;
	private SharePreferenceUtils sharePreferenceUtils;

	/**
	 * startForegroundService lets the start happen from the background on Android O and later; the
	 * platform then expects the service to call startForeground soon after.
	 */
	private void startScreenOffService() {
		Intent screenOffIntent = new Intent(mContext, StopFlashService.class);
		ContextCompat.startForegroundService(mContext,screenOffIntent);
	}

	/**
	 * Stopping also goes through startForegroundService, with the STOP extra set to true, instead
	 * of calling stopService.
	 */
	private void stopScreenOffService() {
		ContextCompat.startForegroundService(mContext, new Intent(mContext, StopFlashService.class).putExtra("STOP", true));
	}

	private class MyPhoneStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					// oppstår hver gang der afsluttes et opkald
					Log.e("TEST", "CALL_STATE_IDLE " + (flashManager != null));
					// Idle stops the flash whether or not a loop was running, and always sends the
					// stop request to the service.
					FlashManager.getInstance(mContext).stop();
					stopScreenOffService();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					// Oppstår når der sendes eller modtages et opkald
					Log.e("TEST", "CALL_STATE_OFFHOOK " + (flashManager != null));
					// When a call is answered or placed, nothing happens unless a flash loop is
					// active.
					if (!FlashManager.getInstance(mContext).isRunning()) {
						return;
					}
					FlashManager.getInstance(mContext).stop();
					stopScreenOffService();
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					mBattery = getBatteryLevel(mContext);
					boolean runFlash = false;
					boolean isNormalMode = false;
					// Only the setting for the current ringer mode decides runFlash; any other
					// mode leaves it false. isNormalMode is true only in normal mode with that
					// setting on.
					switch (am.getRingerMode()) {
						case AudioManager.RINGER_MODE_SILENT:
							runFlash = sharePreferenceUtils.isSilentMode();
							Logcat.v("Phone slient mode");
							break;
						case AudioManager.RINGER_MODE_VIBRATE:
							runFlash = sharePreferenceUtils.isVibrateMode();
							Logcat.v("Phone vibrate mode");
							break;
						case AudioManager.RINGER_MODE_NORMAL:
							runFlash = sharePreferenceUtils.isNormalMode();
							isNormalMode = runFlash;
							Logcat.v("Phone normal mode");
							break;
					}
					Logcat.v("isOnOff: " + sharePreferenceUtils.isFlashOnOff() + " isCall " + sharePreferenceUtils.isCall() + " battery " + (mBattery > sharePreferenceUtils.getBattery()));
					// The battery check is strictly greater: with a threshold of 30, a battery of
					// 40 allows the flash but exactly 30 does not.
					if (sharePreferenceUtils.isFlashOnOff() && sharePreferenceUtils.isCall() && runFlash && mBattery > sharePreferenceUtils.getBattery()) {
						startScreenOffService();
						// The timings are set on the shared instance before the thread starts. If
						// a loop is already active, the new thread exits without starting a second
						// one.
						flashManager = FlashManager.getInstance(mContext, sharePreferenceUtils.getOnLength(), sharePreferenceUtils.getOffLength(), 0, isNormalMode);
						new Thread(flashManager).start();
					}
					break;
			}
		}
	}


	private int mBattery;
	private static PhoneStateListener phoneListener;

	/**
	 * Reads the sticky battery broadcast by registering a null receiver and returns the level as a
	 * percentage of the scale. For example, level 45 of scale 50 gives 90. If either extra is
	 * missing, it returns 50.
	 */
	public int getBatteryLevel(Context context) {
		Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		Log.d("TEST", "Get battery " + level + " / " + scale);
		if (level == -1 || scale == -1) {
			return 50;
		}
		return (int) (((float) level / scale) * 100.0f);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// These fields are read later by the listener, so they hold the values from the most
		// recent broadcast.
		sharePreferenceUtils = SharePreferenceUtils.getInstance(context);


		mContext = context;
		am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// Gets the intent action //
		String action = intent.getAction();

		// The battery level is read again when the phone rings, and the listener of the last
		// broadcast replaces the one before it.
		if (action.equals("android.intent.action.PHONE_STATE")) {
			mBattery = getBatteryLevel(context);
			Log.d("TEST", "PHONE batery: " + mBattery + " " + sharePreferenceUtils.getBattery());
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (phoneListener != null) {
				telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			}
			phoneListener = new MyPhoneStateListener();
			telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
}
