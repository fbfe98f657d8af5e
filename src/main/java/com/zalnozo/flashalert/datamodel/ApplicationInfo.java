/*
 * Holds an app's display name, package name and a selection flag. Two instances are equal when
 * both the package name and the name match. hashCode combines the same two fields, so equal
 * objects hash alike. toApplicationInfoToShow copies the name, package and selection into a
 * display object with no icon.
 */
package com.zalnozo.flashalert.datamodel;

public class ApplicationInfo {
	private String name;
	private String packageName;
	private boolean isSelected = false;

	public ApplicationInfo() {

	}

	public ApplicationInfo(String name, String packageName) {
		this.name = name;
		this.packageName = packageName;
		isSelected = false;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public boolean equals(Object obj) {
		// Expects obj to be an ApplicationInfo, and this object's name and packageName to be set.
		return packageName.equals(((ApplicationInfo) obj).getPackageName()) && name.equals(((ApplicationInfo) obj).getName());
	}

	@Override
	public int hashCode() {
		// Example: a package hash of 10 and a name hash of 3 give 31*10+3 = 313.
		return 31 * packageName.hashCode() + name.hashCode();
	}

	public ApplicationInfoToShow toApplicationInfoToShow() {
		ApplicationInfoToShow applicationInfoToShow = new ApplicationInfoToShow(name, packageName);
		applicationInfoToShow.setIcon(null);
		applicationInfoToShow.setSelected(isSelected());
		return applicationInfoToShow;
	}
}
