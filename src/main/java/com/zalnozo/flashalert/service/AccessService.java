/*
 * Holds a static list of picked apps and an active flag for the accessibility path. When the
 * system connects the service, the list is reloaded from stored settings and the flag is raised.
 * Each notification-state event that carries a package name goes, with that list, to
 * SMSEvent.flashForApp. Unbinding lowers the flag.
 */
package com.zalnozo.flashalert.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.zalnozo.flashalert.datamodel.ApplicationInfo;
import com.zalnozo.flashalert.listener.SMSEvent;
import com.zalnozo.flashalert.ultis.SharePreferenceUtils;

import java.util.ArrayList;

/**
 * Accessibility service that flashes for notifications of the apps the user picked.
 */
public class AccessService extends AccessibilityService {
	private static boolean active;
	/**
	 * Static, so addAppList and removeAppList work without a bound instance; onServiceConnected
	 * swaps in whatever getAppList returns.
	 */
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
	protected void onServiceConnected() {
		super.onServiceConnected();
		appList = SharePreferenceUtils.getInstance(this).getAppList();
		active = true;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		active = false;
		return super.onUnbind(intent);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// Events with no package name are skipped, since toString would throw on null.
		if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED && event.getPackageName() != null) {
			SMSEvent.flashForApp(this, appList, event.getPackageName().toString());
		}
	}

	@Override
	public void onInterrupt() {
	}
}
