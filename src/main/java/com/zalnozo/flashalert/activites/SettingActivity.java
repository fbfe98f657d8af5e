/*
 * Shows and saves the flash alert settings screen: switches for call alerts and for normal,
 * vibrate and silent modes, seek bars for flash on length, off length and repeat count, a battery
 * threshold entry, language choice, a charging-screen toggle and a test flash. Each setting lives
 * in the private preferences file "data1". The is/get methods re-read a key into a matching field,
 * and the set methods store the field and commit the key. onCreate opens the preferences before
 * initView, because initView reads the stored values to seed the widgets. It also attaches the
 * listeners that write changes back, and the test flash runs on its own thread through the
 * flashManager field.
 */
package com.zalnozo.flashalert.activites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.listener.CallEvent;
import com.zalnozo.flashalert.listener.FlashManager;
import com.zalnozo.flashalert.listener.SMSEvent;
import com.zalnozo.flashalert.service.AccessService;
import com.zalnozo.flashalert.service.NotificationService;
import com.zalnozo.flashalert.ultis.AdmobAdvancedUltis;
import com.zalnozo.flashalert.ultis.AdmobUltis;
import com.zalnozo.flashalert.ultis.ApplovinUltis;
import com.zalnozo.flashalert.ultis.CONSTANT;
import com.zalnozo.flashalert.ultis.FanUtils;
import com.zalnozo.flashalert.ultis.MovistarUltis;
import com.zalnozo.flashalert.ultis.SharePreferenceUtils;
import com.zalnozo.flashalert.ultis.TrayUtils;

import java.util.ArrayList;

public class SettingActivity extends Activity {
	/**
	 * Cache fields such as this are refreshed from preferences on every getter call, so they only
	 * mirror the last read or write and are never the source of truth.
	 */
	private int battery;
	private boolean isCall;
	private boolean isNormalMode;

	public boolean isNormalMode() {
		// The key is spelled "nomal" and defaults to true; setNormalMode writes the same key, so
		// both must change together.
		isNormalMode = pre.getBoolean("nomal", true);
		return isNormalMode;
	}

	/**
	 * Master switch for starting the call and SMS services; defaults to true when the key has
	 * never been written.
	 */
	public boolean isOnOff() {
		return pre.getBoolean("flash_alert", true);

	}

	private void initChargingScreen() {
		findViewById(R.id.rlChargingScreen).setOnClickListener(clickListener);
		swChargingScreen = (SwitchCompat) findViewById(R.id.swChargingScreen);
	}

	private void initLanguage() {
		tvLanguage = (TextView) findViewById(R.id.tvLanguage_2nd);
		// An empty string means no language was ever chosen, and the label then shows the
		// default-language text instead of a map lookup.
		String lang_key = SharePreferenceUtils.getInstance(this).getString("language_key", "");
		if ("".equals(lang_key)) {
			tvLanguage.setText(getString(R.string.str_default));
		} else {
			tvLanguage.setText(CONSTANT.mapLanguage.get(lang_key));
		}
	}

	private void showAdsFull() {
		// Each later ad helper is tried only when the one before it returns false, so at most one
		// full-screen ad path runs per call.
		if (!FanUtils.showInterstialAd())
			if (!AdmobUltis.showAdsFull(null))
				MovistarUltis.showFullAdsStatic(null);
	}

	private void showLanguageDialog() {
		String lang_key = SharePreferenceUtils.getInstance(this).getString("language_key", "");
		// Titles and keys are both taken from the same map, so position i in itemsTitles matches
		// position i in keys, and the chosen index maps straight back to a key.
		CharSequence[] itemsTitles = CONSTANT.mapLanguage.values().toArray(new CharSequence[CONSTANT.mapLanguage.size()]);
		itemsTitles[0] = getString(R.string.str_default);
		final ArrayList<String> keys = new ArrayList<>(CONSTANT.mapLanguage.keySet());

		// If the stored key is not in the list, indexOf returns -1 and the dialog opens with
		// nothing preselected.
		new AlertDialog.Builder(SettingActivity.this).setTitle(R.string.str_language).setSingleChoiceItems(itemsTitles, keys.indexOf(lang_key), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The choice is saved before the language change and restart, so the splash screen
				// reads the new key when it starts; this activity is not finished here.
				SharePreferenceUtils.getInstance(SettingActivity.this).setString("language_key", keys.get(which));
				dialog.dismiss();
				// restart
				MainActivity.changeLanguage(SettingActivity.this, keys.get(which));
				startActivity(new Intent(SettingActivity.this, SplashScreen.class));
			}
		}).create().show();
	}

	public boolean isSMS() {
		isSMS = pre.getBoolean("sms", true);
		return isSMS;
	}

	public int getBattery() {
		// Threshold percentage shown as "N%"; defaults to 0 when unset.
		battery = pre.getInt("battery", 0);
		return battery;
	}

	/**
	 * Lengths are in milliseconds and default to 500; the seek bars can only produce multiples of
	 * 50.
	 */
	public int getOffLength() {
		smsOff = pre.getInt("sms_off", 500);
		return smsOff;
	}

	public int getOnLength() {
		smsOn = pre.getInt("sms_on", 500);
		return smsOn;
	}

	public int getTimes() {
		smsTimes = pre.getInt("times", 3);
		return smsTimes;
	}

	@SuppressLint("NewApi")
	public void initView() {
		// The typefaces go into static fields, so they are loaded again each time a settings
		// screen is built and are shared by anything reading those fields.
		type_Roboto_Bold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		type_Roboto_Medium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		type_Roboto_Regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		rlBack = (LinearLayout) findViewById(R.id.container_up);
		rlCallOnOff = (RelativeLayout) findViewById(R.id.rlCallOnOff);
		rlNormalMode = (RelativeLayout) findViewById(R.id.rlNomarlMode);
		rlVibrateMode = (RelativeLayout) findViewById(R.id.rlVibrateMode);
		rlSilentMode = (RelativeLayout) findViewById(R.id.rlSilentMode);
		rlBack.setOnClickListener(clickListener);
		rlCallOnOff.setOnClickListener(clickListener);
		rlNormalMode.setOnClickListener(clickListener);
		rlVibrateMode.setOnClickListener(clickListener);
		rlSilentMode.setOnClickListener(clickListener);
		rlManageApp = (RelativeLayout) findViewById(R.id.rlAppSetting);
		rlManageApp.setOnClickListener(clickListener);
		tvCallOnOff = (TextView) findViewById(R.id.tvCallOnOff);
		tvSMSOnOff = (TextView) findViewById(R.id.tvSMSOnOff);
		tvNormalMode = (TextView) findViewById(R.id.tvNormalMode);
		tvVibrateMode = (TextView) findViewById(R.id.tvVibrateMode);
		tvSilentMode = (TextView) findViewById(R.id.tvSilentMode);
		tvBattery = (TextView) findViewById(R.id.tvBattery);
		tvBatteryPercent = (TextView) findViewById(R.id.tvBatteryPercent);
		findViewById(R.id.iv_more_container).setOnClickListener(clickListener);
		findViewById(R.id.rlLanguage).setOnClickListener(clickListener);

		((TextView) findViewById(R.id.tvTitle)).setTypeface(type_Roboto_Medium);
		((TextView) findViewById(R.id.tvStatus)).setTypeface(type_Roboto_Medium);
		((TextView) findViewById(R.id.tvModeSetting)).setTypeface(type_Roboto_Medium);
		((TextView) findViewById(R.id.tvBatteryTitle)).setTypeface(type_Roboto_Medium);
		((TextView) findViewById(R.id.tvSpeed)).setTypeface(type_Roboto_Medium);
		((TextView) findViewById(R.id.tvOffLengthTitle)).setTypeface(type_Roboto_Regular);
		((TextView) findViewById(R.id.tvOffLengthTitle)).setTypeface(type_Roboto_Regular);
		((TextView) findViewById(R.id.tvTimeTitle)).setTypeface(type_Roboto_Regular);
		((TextView) findViewById(R.id.textview_view)).setTypeface(type_Roboto_Medium);

		tvCallOnOff.setTypeface(type_Roboto_Regular);
		tvSMSOnOff.setTypeface(type_Roboto_Regular);
		tvNormalMode.setTypeface(type_Roboto_Regular);
		tvVibrateMode.setTypeface(type_Roboto_Regular);
		tvSilentMode.setTypeface(type_Roboto_Regular);
		tvBattery.setTypeface(type_Roboto_Regular);
		tvBatteryPercent.setTypeface(type_Roboto_Regular);

		ivCallOnOff = (SwitchCompat) findViewById(R.id.ivCallOnOff);
		ivNormalMode = (SwitchCompat) findViewById(R.id.ivNormalMode);
		ivVibrateMode = (SwitchCompat) findViewById(R.id.ivVibrateMode);
		ivSilentMode = (SwitchCompat) findViewById(R.id.ivSilentMode);
		ivCallOnOff.setOnCheckedChangeListener(onCheckedChangeListener);
		ivNormalMode.setOnCheckedChangeListener(onCheckedChangeListener);
		ivVibrateMode.setOnCheckedChangeListener(onCheckedChangeListener);
		ivSilentMode.setOnCheckedChangeListener(onCheckedChangeListener);
		ivManageApp = (SwitchCompat) findViewById(R.id.ivAppSetting);
		ivManageApp.setOnCheckedChangeListener(onCheckedChangeListener);
		// The checked-change listener is already attached, so a switch whose layout state differs
		// from the stored value fires it here. That writes the same value back and, when the value
		// is false, advances the ad counter.
		ivCallOnOff.setChecked(isCall());
		ivNormalMode.setChecked(isNormalMode());
		ivVibrateMode.setChecked(isVibrateMode());
		ivSilentMode.setChecked(isSilentMode());
		// initSeekbar
		sbOnLength = (SeekBar) findViewById(R.id.sbOnLength);
		sbOffLength = (SeekBar) findViewById(R.id.sbOffLength);
		sbTime = (SeekBar) findViewById(R.id.sbTime);
		// setSplitTrack needs API 21, which is why it sits behind this check and the method
		// carries the NewApi suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			sbOnLength.setSplitTrack(false);
			sbOffLength.setSplitTrack(false);
			sbTime.setSplitTrack(false);
		}
		sbOnLength.setOnSeekBarChangeListener(seekBarListener);
		sbOffLength.setOnSeekBarChangeListener(seekBarListener);
		sbTime.setOnSeekBarChangeListener(seekBarListener);
		tvOnLength = (TextView) findViewById(R.id.tvOnLength);
		tvOffLength = (TextView) findViewById(R.id.tvOffLength);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvOnLength.setTypeface(type_Roboto_Regular);
		tvOffLength.setTypeface(type_Roboto_Regular);
		tvTime.setTypeface(type_Roboto_Regular);
		findViewById(R.id.rlBattery).setOnClickListener(clickListener);
		// mark: init value
		getOnLength();
		getOffLength();
		getTimes();
		// Progress p maps to (p + 1) * 50 ms, so this is the inverse. For example, the default 500
		// ms gives progress 500 / 50 - 1 = 9, and 3 times gives progress 2. setProgress can fire
		// the seek bar listener, which stores the derived value again.
		sbOnLength.setProgress(smsOn / 50 - 1);
		sbOffLength.setProgress(smsOff / 50 - 1);
		sbTime.setProgress(smsTimes - 1);
		tvOnLength.setText(smsOn + " ms");
		tvOffLength.setText(smsOff + " ms");
		tvTime.setText(smsTimes + " time(s)");
		// Only the stored value is shown here; updateBattery later changes just the label.
		tvBatteryPercent.setText(getBattery() + "%");
		// mark: init test
		tvTestOn = (TextView) findViewById(R.id.tvTestOn);
		tvTestOn.setOnClickListener(clickListener);
		tvTestOff = (TextView) findViewById(R.id.tvTestOff);
		tvTestOff.setOnClickListener(clickListener);
		tvTestOn.setTypeface(type_Roboto_Regular);
		tvTestOff.setTypeface(type_Roboto_Regular);

		findViewById(R.id.layout_new_version).setOnClickListener(clickListener);
		findViewById(R.id.container_new_version).setOnClickListener(clickListener);

		//mark move to vip dialog
		findViewById(R.id.rlTimer).setOnClickListener(clickListener);
		findViewById(R.id.rlRemoveAds).setOnClickListener(clickListener);
		((ImageView) findViewById(R.id.ivTimer)).setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.MULTIPLY);
		((ImageView) findViewById(R.id.ivRemoveAds)).setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.MULTIPLY);
		((ImageView) findViewById(R.id.ivChargingScreen)).setColorFilter(getResources().getColor(R.color.icon_color), PorterDuff.Mode.MULTIPLY);

		//show ads
		AdmobUltis.loadAdsBanner(this);
		AdmobAdvancedUltis.refreshAd(this, SplashScreen.admob_native_id_main);
		FanUtils.showNativeAd(this, false);
		FanUtils.showNativeAdBanner(this);

		// applovin
		ApplovinUltis.loadMrec(this);
		// Called last because both helpers look up views in the layout already set by onCreate.
		initChargingScreen();
		initLanguage();
	}

	public boolean isCall() {
		isCall = pre.getBoolean("call", true);
		return isCall;
	}

	public boolean isSilentMode() {
		isSilentMode = pre.getBoolean("silent", true);
		return isSilentMode;
	}

	public boolean isVibrateMode() {
		isVibrateMode = pre.getBoolean("vibrate", true);
		return isVibrateMode;
	}

	@Override
	public void onBackPressed() {
		// A null flashManager means no test flash is running; stopping and clearing it here keeps
		// a flash from outliving the screen.
		if (flashManager != null) {
			flashManager.stop();
			flashManager = null;
		}
		finish();
		overridePendingTransition(0, R.anim.out);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pre = getSharedPreferences("data1", MODE_PRIVATE);
		editor = pre.edit();
		setContentView(R.layout.setting_activity);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// From API 18 the manage-app switch is on when either the accessibility or the
		// notification service is active. Older versions only check the accessibility service.
		// Setting it fires the checked listener, which has no case for this switch, but an
		// unchecked result still advances the ad counter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (!AccessService.isActive() && !NotificationService.isActive()) {
				ivManageApp.setChecked(false);
			} else {
				ivManageApp.setChecked(true);
			}
		} else {
			if (!AccessService.isActive()) {
				ivManageApp.setChecked(false);
			} else {
				ivManageApp.setChecked(true);
			}
		}
		//charging screen
		if (swChargingScreen != null) {
			// Reloaded on each resume so a change made elsewhere shows when the user returns.
			swChargingScreen.setChecked(TrayUtils.getInstance(this).isChargingScreen());
		}
		// A test flash that onPause stopped starts again.
		if (flashManager != null) {
			// Only a reference kept by onPause gets here, so a test that was stopped with the off
			// button stays off. It is rebuilt with the currently stored on and off lengths and
			// started on a new thread.
			flashManager = FlashManager.getInstance(SettingActivity.this, getOnLength(), getOffLength(), 0, false);
			new Thread(flashManager).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The test flash stops while the screen is away; onResume starts it again.
		if (flashManager != null) {
			// The reference is kept, not cleared, so onResume can tell that a test was running and
			// start it again.
			flashManager.stop();
		}
	}

	/**
	 * commit writes synchronously, so the value is on disk before the method returns; every setter
	 * below follows the same pattern.
	 */
	public void setBattery(int battery) {
		this.battery = battery;
		editor.putInt("battery", battery);
		editor.commit();
	}

	public void setCall(boolean isCall) {
		this.isCall = isCall;
		editor.putBoolean("call", isCall);
		editor.commit();
	}

	public void setNormalMode(boolean isNormalMode) {
		this.isNormalMode = isNormalMode;
		editor.putBoolean("nomal", isNormalMode);
		editor.commit();
	}

	public void setOffLength(int smsOff) {
		this.smsOff = smsOff;
		editor.putInt("sms_off", smsOff);
		editor.commit();

	}

	public void setOnLength(int smsOn) {
		this.smsOn = smsOn;
		editor.putInt("sms_on", smsOn);
		editor.commit();
	}

	public void setSMS(boolean isSMS) {
		this.isSMS = isSMS;
		editor.putBoolean("sms", isSMS);
		editor.commit();
	}

	public void setSilentMode(boolean isSilentMode) {
		this.isSilentMode = isSilentMode;
		editor.putBoolean("silent", isSilentMode);
		editor.commit();
	}

	public void setTimes(int smsTimes) {
		this.smsTimes = smsTimes;
		editor.putInt("times", smsTimes);
		editor.commit();
	}

	public void setVibrateMode(boolean isVibrateMode) {
		this.isVibrateMode = isVibrateMode;
		editor.putBoolean("vibrate", isVibrateMode);
		editor.commit();
	}

	public void showVipDialog() {
		new UpgradeDialog(this).show();
	}

	/**
	 * Starting depends on the master flash_alert flag, but stopping below does not, so a stop
	 * always goes through even when alerts are off.
	 */
	public void startCallService() {
		if (isOnOff()) {
			startService(new Intent(this, CallEvent.class));
		}
	}

	public void startSMSService() {
		if (isOnOff()) {
			startService(new Intent(this, SMSEvent.class));
		}
	}

	public void stopCallService() {
		stopService(new Intent(this, CallEvent.class));
	}

	public void stopSMSService() {
		stopService(new Intent(this, SMSEvent.class));
	}

	/**
	 * Changes only the label; the stored threshold changes through setBattery.
	 */
	public void updateBattery(String stringBattery) {
		tvBatteryPercent.setText(stringBattery);
	}

	/**
	 * One listener serves all clickable rows; each case is chosen by view id, and ids with no case
	 * fall through to default and do nothing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ivAppSetting:
				case R.id.rlAppSetting:
					// Opens app management, then may show a full-screen ad right after the
					// transition starts.
					Intent intent = new Intent(SettingActivity.this, ManageAppActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in, R.anim.main_activity_out);
					showAdsFull();
					break;
				case R.id.rlCallOnOff:
					// Tapping a row toggles its switch, and the checked listener then saves the
					// new value.
					ivCallOnOff.setChecked(!ivCallOnOff.isChecked());
					break;
				case R.id.tvTestOn: {
					tvTestOff.setEnabled(true);
					tvTestOff.setTextColor(getResources().getColor(R.color.white));
					tvTestOn.setEnabled(false);
					tvTestOn.setTextColor(getResources().getColor(R.color.lollipop_dark_subtitle_text));

					// The on button is disabled while a test runs, and this null check also keeps
					// a second flash thread from starting.
					if (flashManager == null) {
						flashManager = FlashManager.getInstance(SettingActivity.this, getOnLength(), getOffLength(), 0, false);
						new Thread(flashManager).start();
					}
				}
				break;
				case R.id.tvTestOff: {
					tvTestOff.setEnabled(false);
					tvTestOff.setTextColor(getResources().getColor(R.color.lollipop_dark_subtitle_text));
					tvTestOn.setEnabled(true);
					tvTestOn.setTextColor(getResources().getColor(R.color.white));
					// Stopping and clearing the reference marks the test as ended, so onResume
					// will not restart it.
					if (flashManager != null) {
						flashManager.stop();
						flashManager = null;
					}

					// count is shared with the switch listener, so ads appear on every second off
					// action across both. For example, count 0 shows an ad, 1 skips it and 2 shows
					// one again.
					if (count % 2 == 0) {
						showAdsFull();
					}
					count++;
				}
				break;

				// The same teardown as onBackPressed, so leaving by the up button also stops any
				// test flash.
				case R.id.container_up:
					if (flashManager != null) {
						flashManager.stop();
						flashManager = null;
					}
					finish();
					overridePendingTransition(0, R.anim.out);
					break;
				case R.id.rlNomarlMode:
					ivNormalMode.setChecked(!ivNormalMode.isChecked());
					break;
				case R.id.rlVibrateMode:
					ivVibrateMode.setChecked(!ivVibrateMode.isChecked());
					break;
				case R.id.rlSilentMode:
					ivSilentMode.setChecked(!ivSilentMode.isChecked());
					break;

				case R.id.rlBattery:
					BaterySettingDialog dialog = new BaterySettingDialog(SettingActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
					dialog.show();
					// The listener is set after show, and the ad is tried only once the dialog is
					// closed.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							showAdsFull();
						}
					});
					break;


				case R.id.iv_more_container:
					new RateDialog(SettingActivity.this, false).show();
					break;
				case R.id.container_new_version: {
					String url = "https://play.google.com/store/apps/details?id=com.zalnozo.flashnotification";
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
					overridePendingTransition(R.anim.in, R.anim.main_activity_out);
				}
				break;
				case R.id.rlTimer:
				case R.id.rlRemoveAds: {
					showVipDialog();
				}
				break;

				case R.id.rlLanguage:
					showLanguageDialog();
					break;

				case R.id.rlChargingScreen:
					// The switch is flipped first and its new state saved through TrayUtils; this
					// switch has no checked listener, so the save happens here.
					swChargingScreen.setChecked(!swChargingScreen.isChecked());
					TrayUtils.getInstance(SettingActivity.this).setChargingScreen(swChargingScreen.isChecked());
					break;

				default:
					break;
			}
		}
	};

	public static final int REQUESTCODE_CREATE_PASSWORD = 10;

	public static Typeface type_Roboto_Medium;
	public static Typeface type_Roboto_Regular;
	public static Typeface type_Roboto_Bold;
	private SwitchCompat ivCallOnOff;
	private boolean isSMS;
	private boolean isSilentMode;
	private boolean isVibrateMode;
	private int smsOn;
	private int smsOff;
	private int smsTimes;
	/**
	 * Static, so every instance shares the last preferences object opened in onCreate; editor is
	 * per instance but comes from it.
	 */
	private static SharedPreferences pre;
	private SharedPreferences.Editor editor;
	private LinearLayout rlBack;
	private RelativeLayout rlCallOnOff;
	private RelativeLayout rlNormalMode;
	private RelativeLayout rlVibrateMode;
	private RelativeLayout rlSilentMode;
	private RelativeLayout rlManageApp;
	private TextView tvCallOnOff;
	private TextView tvSMSOnOff;
	private TextView tvNormalMode;
	private TextView tvVibrateMode;
	private TextView tvSilentMode;
	private TextView tvBattery;
	private TextView tvBatteryPercent;
	private SwitchCompat ivNormalMode;
	private SwitchCompat ivVibrateMode;
	private SwitchCompat ivSilentMode;
	private SeekBar sbOnLength;
	private SeekBar sbOffLength;
	private SeekBar sbTime;
	private TextView tvOnLength;
	private TextView tvOffLength;
	private TextView tvTime;
	private SwitchCompat ivManageApp;
	/**
	 * Package-visible; null when no test flash is running, otherwise the instance whose thread is
	 * flashing.
	 */
	FlashManager flashManager;
	private TextView tvTestOn;
	private TextView tvTestOff;
	/**
	 * Even values show a full-screen ad on the next off action; it only ever increases, starting
	 * from 0.
	 */
	private int count = 0;
	private SwitchCompat swChargingScreen;
	private TextView tvLanguage;


	/**
	 * Saves the call and mode switches by view id; any switch not listed, such as the manage-app
	 * switch, saves nothing. Every change to unchecked still goes through the shared ad counter.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {

			switch (buttonView.getId()) {
				case R.id.ivCallOnOff:
					setCall(isCheck);
					break;
				case R.id.ivNormalMode:
					setNormalMode(isCheck);
					break;
				case R.id.ivVibrateMode:
					setVibrateMode(isCheck);
					break;
				case R.id.ivSilentMode:
					setSilentMode(isCheck);
					break;
			}
			if (!isCheck) {
				if (count % 2 == 0) {
					showAdsFull();
				}
				count++;
			}

		}
	};
	SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		// Runs for user drags and for setProgress calls alike, since fromUser is never checked.
		// Each change both updates the label and commits the new value.
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			switch (seekBar.getId()) {
				case R.id.sbOnLength:
					if (flashManager != null) {
						// A running test picks up the new on length at once without restarting its
						// thread. For example, progress 3 gives (3 + 1) * 50 = 200 ms.
						flashManager.setTime_on((progress + 1) * 50);
					}
					tvOnLength.setText(((progress + 1) * 50) + " ms");
					setOnLength((progress + 1) * 50);
					break;

				case R.id.sbOffLength:
					if (flashManager != null) {
						flashManager.setTime_off((progress + 1) * 50);
					}
					tvOffLength.setText(((progress + 1) * 50) + " ms");
					setOffLength((progress + 1) * 50);
					break;
				case R.id.sbTime:
					// Repeat count is progress + 1, so the lowest position means 1 time; it is
					// saved but not passed to a running test, which uses a fixed 0 for that
					// argument.
					tvTime.setText((progress + 1) + " time(s)");
					setTimes(progress + 1);
					break;

				default:
					break;
			}
		}
	};
}
