package com.zalnozo.flashalert.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.listener.AutoStart;
import com.zalnozo.flashalert.listener.FlashManager;

/**
 * Foreground service that runs while a call flashes: turning the screen off with the power key
 * stops the flash. An intent with the extra "STOP" true ends it.
 */
public class StopFlashService extends Service {
	private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			FlashManager.getInstance(context).stop();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(AutoStart.CHANEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A service started with startForegroundService must call startForeground at once, even
		// when it is only asked to stop.
		startForeground(101, new NotificationCompat.Builder(this, AutoStart.CHANEL_ID)
				.setSmallIcon(R.drawable.ic_flash_on_white_24dp)
				.setContentTitle(getString(R.string.app_name))
				.build());
		if (intent != null && intent.getBooleanExtra("STOP", false)) {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
