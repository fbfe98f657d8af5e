/*
 * Blinks the camera flash on a worker thread, using one shared instance. Callers set the timings
 * through getInstance and run it on a new Thread. stop raises a volatile flag that the blink loop
 * checks once per on/off cycle. When AppUtils.isNewFlash is false, the light is driven through
 * legacy Camera parameters, with the camera opened inside run; otherwise the torch mode of the
 * first id from CameraManager is switched. isFlashOn tracks the last state that was set
 * successfully, so a repeated on or off call does nothing.
 */
package com.zalnozo.flashalert.listener;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.SystemClock;

import com.zalnozo.flashalert.ultis.AppUtils;
import com.zalnozo.flashalert.ultis.Logcat;

import java.io.IOException;

public class FlashManager implements Runnable {

	/**
	 * Static and overwritten by every getInstance call, so the torch calls use the most recent
	 * caller's context.
	 */
	private static Context mContext;
	public static FlashManager instance;
	private Camera camera;
	private Parameters params;
	private boolean isFlashOn = false;
	/**
	 * mFinished is true while no loop is active. run clears it, stop sets it, and isRunning
	 * returns its negation.
	 */
	private volatile boolean mFinished = true;
	public volatile boolean done = true;
	/**
	 * The constructor replaces these initial values with 500, 500 and 0.
	 */
	private int time_on = 200, time_off = 200, repeat = 0;
	private boolean isNormalMode;
	private int countNormalMode;

	/**
	 * Returns the shared instance, creating it on the first call, and leaves its timings
	 * unchanged.
	 */
	public static FlashManager getInstance(Context context) {
		mContext = context;
		if (instance == null) {
			instance = new FlashManager();
		}
		return instance;
	}

	/**
	 * Overwrites the timings even while a loop runs. The loop reads time_on and time_off on every
	 * cycle, so a running loop picks up the new values.
	 */
	public static FlashManager getInstance(Context context, int time_on, int time_off, int repeat, boolean isNormalMode) {
		mContext = context;
		if (instance == null) {
			instance = new FlashManager();
		}
		instance.setNormalMode(isNormalMode);
		instance.setTime_on(time_on);
		instance.setTime_off(time_off);
		instance.setRepeat(repeat);
		return instance;
	}

	private FlashManager(int time_on, int time_off, int repeat) {
		Logcat.v("Flash: on " + time_on + " off " + time_off + " repeat " + repeat);
		this.time_on = time_on;
		this.time_off = time_off;
		this.repeat = repeat;
	}

	private FlashManager() {
		this.time_on = 500;
		this.time_off = 500;
		this.repeat = 0;
	}

	public int getCountNormalMode() {
		return countNormalMode;
	}

	public int getRepeat() {
		return repeat;
	}

	public int getTime_off() {
		return time_off;
	}

	public int getTime_on() {
		return time_on;
	}

	/**
	 * Callers increase this counter; stop resets it to zero.
	 */
	public void increaseCoundNormalMode() {
		countNormalMode++;
	}

	public boolean isNormalMode() {
		return isNormalMode;
	}

	public boolean isRunning() {
		return !mFinished;
	}

	@Override
	public void run() {
		// A second run() while a loop is active returns at once, so only one loop drives the
		// light. The check and the set are one step, so two threads cannot both start a loop.
		boolean wasFinished;
		synchronized (this) {
			wasFinished = mFinished;
			mFinished = false;
		}
		if (wasFinished) {
			Logcat.v("Flash run: on " + time_on + " off " + time_off + " repeat " + repeat);
			if (!AppUtils.isNewFlash()) {
				getCamera();
			}
			// A repeat of 0 blinks until stop is called. A positive repeat runs that many cycles;
			// for example, 3 cycles of 200 ms on and 200 ms off last about 1200 ms. A negative
			// repeat runs no cycle.
			if (repeat == 0) {
				while (!mFinished) {
					turnOnFlash();
					SystemClock.sleep(time_on);
					turnOffFlash();
					SystemClock.sleep(time_off);
				}
			} else {
				for (int i = 0; i < repeat && !mFinished; i++) {
					turnOnFlash();
					SystemClock.sleep(time_on);
					turnOffFlash();
					SystemClock.sleep(time_off);
				}
			}

			// Turns the light off even if the loop ended right after an on step.
			turnOffFlash();
			if (camera != null) {
				// Ignore failures while stopping the preview
				try {
					camera.stopPreview();
				} catch (RuntimeException e) {
				}
				try {
					camera.release();
					camera = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Marks the loop finished when a positive repeat count runs out without stop having
			// been called.
			mFinished = true;
		}
	}

	public void setNormalMode(boolean isNormalMode) {
		this.isNormalMode = isNormalMode;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public void setTime_off(int time_off) {
		this.time_off = time_off;
	}

	public void setTime_on(int time_on) {
		this.time_on = time_on;
	}

	/**
	 * Only raises the flag. The worker sees it after its current on/off cycle, so the light can
	 * stay lit for up to time_on ms after this call.
	 */
	public void stop() {
		Logcat.v("Flash stop");
		mFinished = true;
		countNormalMode = 0;
	}

	/**
	 * Off the flash light
	 */
	public void turnOffFlash() {
		// Does nothing when the tracked state is already off. isFlashOn changes only after the
		// switch succeeds, so a failed switch is tried again on the next call.
		if (isFlashOn) {
			if (!AppUtils.isNewFlash()) {
				// The legacy path needs the camera and parameters that getCamera set up in run;
				// without them the call returns without switching.
				if (camera == null || params == null) {
					Logcat.v("camera off == null");
					return;
				}
				try {
					params.setFlashMode(Parameters.FLASH_MODE_OFF);
					camera.setParameters(params);
					isFlashOn = false;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			} else {
				try {
					final CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
					// Always switches the torch of the first camera id that CameraManager lists.
					String cameraId = manager.getCameraIdList()[0];
					manager.setTorchMode(cameraId, false);
					isFlashOn = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Open the flash light
	 */
	public void turnOnFlash() {
		// Does nothing when the tracked state is already on; a failed switch leaves isFlashOn
		// false.
		if (!isFlashOn) {
			if (!AppUtils.isNewFlash()) {
				if (camera == null || params == null) {
					Logcat.v("camera on == null");
					return;
				}
				try {
					params.setFlashMode(Parameters.FLASH_MODE_TORCH);
					camera.setParameters(params);
					isFlashOn = true;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			} else {
				try {
					final CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
					String cameraId = manager.getCameraIdList()[0];
					manager.setTorchMode(cameraId, true);
					isFlashOn = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void getCamera() {
		Logcat.v("Get camera");
		// Release any previous camera before opening a new one
		if (camera != null) {
			try {
				camera.release();
				camera = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (camera == null) {
			try {
				// Camera.open opens the first back-facing camera. If it throws, for example
				// because another app holds the camera, camera stays null and the on/off calls
				// return at their null check.
				camera = Camera.open();
				params = camera.getParameters();

				// Only models whose name contains "Nexus" get a SurfaceTexture as the preview
				// target before the preview starts.
				if (Build.MODEL.contains("Nexus")) {
					try {
						camera.setPreviewTexture(new SurfaceTexture(0));
					} catch (IOException ioe) {
						// Ignore
					}
				}

				// The preview started here is stopped, and the camera released, in run once the
				// loop ends.
				camera.startPreview();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

}
