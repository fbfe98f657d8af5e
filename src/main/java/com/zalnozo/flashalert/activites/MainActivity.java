/*
 * Main screen of a flash alert app; its toggle stores whether alerts are on under "flash_alert" in
 * the "data1" preferences. onCreate applies a saved language and asks for any missing camera and
 * phone-state permissions. It then starts the ad SDKs, shows a start interstitial, restores the
 * toggle, wires every button to one shared listener and checks remote config for a newer package.
 * Switching the alert on is settled by the permission result. Back presses show a rating dialog
 * until the tray flag "is_rate" is set; after that, a double press leaves through an interstitial
 * to ThankActivity.
 */
package com.zalnozo.flashalert.activites;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.datamodel.OnAdsCloseListener;
import com.zalnozo.flashalert.ultis.AdmobAdvancedUltis;
import com.zalnozo.flashalert.ultis.AdmobUltis;
import com.zalnozo.flashalert.ultis.AppUtils;
import com.zalnozo.flashalert.ultis.ApplovinUltis;
import com.zalnozo.flashalert.ultis.FanUtils;
import com.zalnozo.flashalert.ultis.MovistarUltis;
import com.zalnozo.flashalert.ultis.SharePreferenceUtils;
import com.zalnozo.flashalert.ultis.TrayUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends Activity {
	private ToggleButton btPower;
	/**
	 * Static, so every instance shares it; assigned in onCreate, and isOnOff, isCall and isSMS
	 * read it.
	 */
	private static SharedPreferences pre;
	private static final String KEY_RATE = "rate_key";
	private boolean isRate;
	private boolean isOnOff;
	 
	private FrameLayout ibMore,ibLike, ibShare;
	private static final String KEY_LAUCH_TIMES = "launchtimes3";
	/**
	 * Public static launch count read in onCreate; increaseLauchTimes writes the next value to
	 * preferences but leaves this field unchanged.
	 */
	public static int launchTimes;
	public static final String KEY_MORE = "more_app3";
	private SharedPreferences.Editor editor;
	private TextView tvSetting;
	private static final int MY_PERMISSIONS_REQUEST_CODE = 10;
	/**
	 * Filled by initView and read by showRateDialogExit, so initView must run before that dialog
	 * is built.
	 */
	public static Typeface type_Roboto_Bold;
	public static Typeface type_Roboto_Medium;
	public static Typeface type_Roboto_Regular;
	/**
	 * True for two seconds after the first back press; a second press inside that window exits.
	 */
	boolean backPressedOnce;
	private TextView tvTitle;
	
	private static final String UPDATE_CONFIG_KEY = "is_update";
	private static final String NEW_PKG_KEY = "new_pkg";
	private static final long CONFIG_EXPIRE_SECOND = 12 * 60 * 60;

	/**
	 * The code is lowercased before the locale is built, so "EN" becomes "en"; this changes the
	 * shared Resources configuration, not a new context.
	 */
	public static void changeLanguage(Context context,String lang_code) {
		
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = new Locale(lang_code.toLowerCase());
		res.updateConfiguration(conf, dm);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharePreferenceUtils sharePreferenceUtils = SharePreferenceUtils.getInstance(this);
		// An empty string means no language was chosen, and the device locale is kept.
		String lang = sharePreferenceUtils.getString("language_key","");
		if(!lang.equals("")){
			changeLanguage(this,lang);
		}

		// btPower is still null here, so the branches that switch the alert on do nothing; only a
		// permission request can happen at this point.
		checkPermission();

		AdmobAdvancedUltis.initMobileAds(this,SplashScreen.admob_app_id);
		AppLovinSdk.initializeSdk(this);

		// editor is created only here, and setOnOff needs it, so setOnOff must not run before this
		// line.
		pre = getSharedPreferences("data1", MODE_PRIVATE);
		editor = pre.edit();

		setContentView(R.layout.main_activity);

		FanUtils.loadInterstitialAd(this);

		// The start ad falls back in turn: Facebook, then AdMob, then Movistar. AppLovin shows
		// only when all three return false.
		if(!FanUtils.showFullStart() && !AdmobUltis.showAdsFullStart()  && !MovistarUltis.showFullAdsStatic(null)) AppLovinInterstitialAd.show(this);

		FanUtils.showNativeAd(this,false);

		AdmobAdvancedUltis.refreshAd(MainActivity.this,SplashScreen.admob_native_id_main);

		ApplovinUltis.loadMrec(this);

		btPower = (ToggleButton) findViewById(R.id.btPower);
		btPower.setOnClickListener(clickListener);

		// The stored value, or true if none is stored, is written straight back, so a first launch
		// persists the alert as on.
		btPower.setChecked(isOnOff());
		if (btPower.isChecked()) {
			setOnOff(true);
		}else{
			setOnOff(false);
		}
		initView();
		isRate = pre.getBoolean(KEY_RATE, false);
		// Defaults to 1 when the counter has never been saved.
		launchTimes = pre.getInt(KEY_LAUCH_TIMES, 1);
		Log.d("TEST","Launch times: "+launchTimes);
		isUpdate();
	}

	/**
	 * This only asks for permissions on API 23 and above. When nothing is missing, or below API 23,
	 * and the button exists, it forces the alert on.
	 */
	private void checkPermission() {
		// Rebuilt on each call; onRequestPermissionsResult compares the granted count with this
		// list's size.
		arrPermission = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!AppUtils.checkSelfPermission(this, Manifest.permission.CAMERA))
				arrPermission.add(Manifest.permission.CAMERA);
			if (!AppUtils.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE))
				arrPermission.add(Manifest.permission.READ_PHONE_STATE);

			if (!arrPermission.isEmpty()) {

				requestPermissions(arrPermission.toArray(new String[] {}), MY_PERMISSIONS_REQUEST_CODE);

			} else {
				if (btPower != null) {
					setOnOff(true);
					btPower.setChecked(true);
				}
			}
		} else if (btPower != null) {
			setOnOff(true);
		}
	}

	/**
	 * Holds the permissions last requested by checkPermission.
	 */
	private ArrayList<String> arrPermission;

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cases that return skip the interstitial at the end; only switching the alert off and
			// opening settings fall through to showAdsFull.
			switch (v.getId()) {
			case R.id.ibLike:
				new RateDialog(MainActivity.this, false).show();
				return;
			case R.id.btPower:
				// Turning on waits for the permission result instead of showing an ad
				if (btPower.isChecked()) {
					checkPermission();
					return;
				} else {
					setOnOff(false);
				}
				// Reached only when the toggle went off; the off state has already been saved.
				break;
			case R.id.ibPolicy:
				String url = "https://flashalert.example/privacy-policy";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				return;
			case R.id.ibShare:
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"#share Good Apps :D https://play.google.com/store/apps/details?id="
										+ getPackageName());
				shareIntent.setType("text/plain");
				startActivity(Intent.createChooser(shareIntent, "Share via"));
				return;
			case R.id.btSetting:
				Intent intent = new Intent(MainActivity.this,
						SettingActivity.class);
				// Opens settings with request code 1000 and a custom slide transition.
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.in,
						R.anim.main_activity_out);
				break;
			case R.id.ibMore:
			case R.id.container_vip:
				String url1="https://play.google.com/store/apps/details?id=com.zalnozo.premium.flashnotification";
				Uri webpage = Uri.parse(url1);
				Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
				startActivity(myIntent);
				overridePendingTransition(R.anim.in,
						R.anim.main_activity_out);
				Toast.makeText(MainActivity.this,"Become VIP with the BEST service",Toast.LENGTH_LONG).show();
				return;
			default:
				return;
			}
			showAdsFull();
		}
	};

	@Override
	protected void onDestroy() {
		FanUtils.destroyAd();
		super.onDestroy();
	}

	/**
	 * Also caches the value in the isOnOff field; the key defaults to true.
	 */
	public boolean isOnOff() {
		isOnOff = pre.getBoolean("flash_alert", true);
		 Log.d("TEST","on off: "+isOnOff);
		return isOnOff;

	}

	@Override
	public void onBackPressed() {
		// Until the tray flag "is_rate" is true, every back press opens the rating dialog in its
		// exit mode instead of counting presses.
		boolean isShow = TrayUtils.getInstance(this)
				.getBoolean("is_rate", false);
		if (isShow == false) {
			new RateDialog(MainActivity.this, true).show();
		} else {
			if (backPressedOnce) {
				showThankActivity();

				return;
			}
			backPressedOnce = true;
			Toast.makeText(MainActivity.this, "Press back again to exit", Toast.LENGTH_SHORT).show();
			// Clears the flag after 2000 ms, so a second press later than that shows the toast
			// again.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					backPressedOnce = false;

				}
			}, 2000);
		}
	}

	public void initView() {
		type_Roboto_Bold = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Bold.ttf");
		type_Roboto_Medium = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Medium.ttf");
		type_Roboto_Regular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		
		tvTitle = (TextView) findViewById(R.id.tvVipTitle);
		tvSetting = (TextView) findViewById(R.id.btSetting);
		
		tvTitle.setTypeface(type_Roboto_Regular);
		
		ibMore = (FrameLayout) findViewById(R.id.ibMore);
		ibLike = (FrameLayout) findViewById(R.id.ibLike);
		ibShare = (FrameLayout) findViewById(R.id.ibShare);
		tvSetting.setOnClickListener(clickListener);
		ibMore.setOnClickListener(clickListener);
		ibLike.setOnClickListener(clickListener);
		ibShare.setOnClickListener(clickListener);
		findViewById(R.id.ibPolicy).setOnClickListener(clickListener);
		findViewById(R.id.container_vip).setOnClickListener(clickListener);

	}

	/**
	 * Preference "call", true when unset; isSMS reads "sms" the same way.
	 */
	public boolean isCall() {
		return pre.getBoolean("call", true);
	}

	public boolean isSMS() {
		return pre.getBoolean("sms", true);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_CODE: {

			// Counts granted permissions, but only CAMERA and READ_PHONE_STATE count; any other
			// entry is ignored.
			int grantCount = 0;

			for (int i = 0; i < permissions.length; i++) {

				if (permissions[i].equals(Manifest.permission.CAMERA)
						&& grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					grantCount++;
				} else if (permissions[i]
						.equals(Manifest.permission.READ_PHONE_STATE)
						&& grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					grantCount++;
				}

			}

			// For example, if both were requested and only CAMERA was granted, 1 ≠ 2 and the alert
			// goes off with a toast. A cancelled request has empty arrays, so the count is 0 and
			// is also treated as denied.
			if (grantCount == arrPermission.size()) {
				if (btPower != null) {
					btPower.setChecked(true);
					setOnOff(true);
				}
			} else {
				if (btPower != null) {
					btPower.setChecked(false);
					setOnOff(false);
				}
				Toast.makeText(MainActivity.this, "Permission denied",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * commit writes synchronously, so the value is on disk before the next read.
	 */
	public void setOnOff(boolean isOnOff) {
		this.isOnOff = isOnOff;
		Log.d("TEST","set on off: "+isOnOff);
		editor.putBoolean("flash_alert", isOnOff);
		editor.commit();
	}

	public void showRateDialogExit() {
		Dialog rateDialog;
		// On API 11 and above the Holo no-action-bar dialog theme is used; older devices get the
		// default dialog.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			rateDialog = new Dialog(this,
					android.R.style.Theme_Holo_Dialog_NoActionBar);
		} else {
			rateDialog = new Dialog(this);
		}
		rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rateDialog.setCancelable(true);
		rateDialog.setCanceledOnTouchOutside(true);

		rateDialog.setContentView(R.layout.rate_dialog_new);
		TextView btRate = (TextView) rateDialog.findViewById(R.id.btRate);
		TextView btExit = (TextView) rateDialog.findViewById(R.id.btExit);
		btRate.setTypeface(MainActivity.type_Roboto_Medium);
		btExit.setTypeface(MainActivity.type_Roboto_Medium);
		TextView tvTitle = (TextView) rateDialog.findViewById(R.id.tvRateTitle);
		tvTitle.setTypeface(MainActivity.type_Roboto_Medium);

		TextView tvContent = (TextView) rateDialog
				.findViewById(R.id.tvRateContent);
		tvContent.setTypeface(MainActivity.type_Roboto_Regular);

		btRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens this app's own store page, counts a launch, and closes the activity; the
				// Exit button counts and closes without opening the store.
				String package_name = getPackageName();
				String url = "https://play.google.com/store/apps/details?id="
						+ package_name;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				Toast.makeText(MainActivity.this,
						"Thank for your rating and comment :)",
						Toast.LENGTH_LONG).show();
				increaseLauchTimes();
				MainActivity.this.finish();

			}
		});
		btExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				increaseLauchTimes();
				MainActivity.this.finish();

			}
		});
		rateDialog.show();
	}

	private void increaseLauchTimes() {
		// For example, a stored count of 3 was read into launchTimes, so 4 is saved.
		editor.putInt(KEY_LAUCH_TIMES, launchTimes + 1);
		editor.commit();
	}


	public void showThankActivity() {
		OnAdsCloseListener onAdsCloseListener = new OnAdsCloseListener() {
			@Override
			public void onClose() {
				MainActivity.this.finish();
				Intent myIntent = new Intent(MainActivity.this,ThankActivity.class);
				startActivity(myIntent);


			}
		};
		// The same listener goes to each ad so that closing it finishes this screen and opens
		// ThankActivity. Movistar is tried only if AdMob shows nothing; if neither shows, onClose
		// runs at once.
		if(!AdmobUltis.showAdsFull(onAdsCloseListener)  && !MovistarUltis.showFullAdsStatic(onAdsCloseListener)) onAdsCloseListener.onClose();

	}

	private void showAdsFull() {
		// Interstitial fallback chain: Facebook, AdMob, Movistar, and AppLovin last, each tried
		// only if the previous one returned false.
		if (!FanUtils.showInterstialAd() && !AdmobUltis.showAdsFull(null) && !MovistarUltis.showFullAdsStatic(null)) AppLovinInterstitialAd.show(this);

	}

	private void isUpdate() {

		final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
		// A minimum fetch interval of 1 second lets each launch fetch fresh values; defaults come
		// from R.xml.default_config.
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(1)
				.setDeveloperModeEnabled(false)
				.build();

		remoteConfig.setConfigSettings(configSettings);

		remoteConfig.setDefaults(R.xml.default_config);

		remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
			@Override
			public void onComplete(@NonNull Task<Boolean> task) {
				if(task.isSuccessful()) {
					boolean isUpdate = remoteConfig.getBoolean(UPDATE_CONFIG_KEY);
					String newPkg = remoteConfig.getString(NEW_PKG_KEY);
					// The dialog shows only if the fetch succeeded, "is_update" is true and
					// "new_pkg" is non-empty; a failed fetch shows nothing.
					if(isUpdate && newPkg != null && !newPkg.equals("")) new NewVersionDialog(MainActivity.this,newPkg).show();

				}
			}
		});

	}

}
