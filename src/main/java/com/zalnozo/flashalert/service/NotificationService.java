/*
 * Mirrors the accessibility service but is fed by the notification listener. Connecting loads the
 * picked apps from settings and raises the active flag. Each posted notification's package goes to
 * SMSEvent.flashForApp. Disconnecting lowers the flag.
 */
package com.zalnozo.flashalert.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.zalnozo.flashalert.datamodel.ApplicationInfo;
import com.zalnozo.flashalert.listener.SMSEvent;
import com.zalnozo.flashalert.ultis.SharePreferenceUtils;

import java.util.ArrayList;

/**
 * Notification listener that flashes for notifications of the apps the user picked.
 */
public class NotificationService extends NotificationListenerService {
	private static boolean active;
	private static ArrayList<ApplicationInfo> appList = new ArrayList<>();

	public static boolean isActive() {
		return active;
	}

	public static void addAppList(ApplicationInfo app) {
		appList.add(app);
	}

	public static void removeAppList(ApplicationInfo app) {
		appList.remove(app);
	}

	@Override
	public void onListenerConnected() {
		super.onListenerConnected();
		// Replaces the whole list, so apps added through addAppList before the connect are not
		// kept.
		appList = SharePreferenceUtils.getInstance(this).getAppList();
		active = true;
	}

	@Override
	public void onListenerDisconnected() {
		active = false;
		super.onListenerDisconnected();
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		// Every posted notification is checked whatever its kind; a package outside the list
		// flashes nothing.
		SMSEvent.flashForApp(this, appList, sbn.getPackageName());
	}
}
