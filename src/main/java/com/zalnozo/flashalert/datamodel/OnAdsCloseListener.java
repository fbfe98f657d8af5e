package com.zalnozo.flashalert.datamodel;

/**
 * Told when a full-screen ad closes, so the screen that showed it can go on.
 */
public interface OnAdsCloseListener {
	void onClose();
}
