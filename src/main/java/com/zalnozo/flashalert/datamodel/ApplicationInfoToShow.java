package com.zalnozo.flashalert.datamodel;

import android.graphics.drawable.Drawable;

/**
 * An app entry as the list shows it, with its icon. Only plain ApplicationInfo entries are stored.
 */
public class ApplicationInfoToShow extends ApplicationInfo {
	private Drawable icon;

	public ApplicationInfoToShow() {

	}

	public ApplicationInfoToShow(String name, String packageName) {
		super(name, packageName);
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * Converts to the stored type without the icon, keeping the selected flag.
	 */
	public ApplicationInfo toApplicationInfo() {
		ApplicationInfo applicationInfo = new ApplicationInfo(getName(), getPackageName());
		applicationInfo.setSelected(isSelected());
		return applicationInfo;
	}
}
