/*
 * On each broadcast it receives, posts a dismissable notification that opens MainActivity. On
 * Android O and later it first creates the channel that the builder names by id; creating a
 * channel with an existing id does not add a second one.
 */
package com.zalnozo.flashalert.listener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.activites.MainActivity;

public class AutoStart extends BroadcastReceiver {
	public static String CHANEL_ID = "fa_id";
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(CHANEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setDescription(context.getString(R.string.app_name));
			mNotificationManager.createNotificationChannel(notificationChannel);
		}

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANEL_ID)
				.setSmallIcon(R.drawable.ic_flash_on_white_24dp)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(context.getString(R.string.tap_to_setting));
		Intent resultIntent = new Intent(context, MainActivity.class);
		// The stack puts MainActivity's declared parent activities beneath it, so Back from the
		// opened screen follows that hierarchy.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		// With request code 0 and FLAG_UPDATE_CURRENT, any matching pending intent is reused and
		// its extras are replaced.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		mBuilder.setOngoing(false);
		// Tapping the notification also removes it.
		mBuilder.setAutoCancel(true);
		// The fixed id 100 means a later broadcast replaces the shown notification instead of
		// adding another.
		mNotificationManager.notify(100, mBuilder.build());
	}

}
