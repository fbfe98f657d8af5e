/*
 * Lets the user choose up to six launcher apps and saves that choice as JSON under "apps_list2" in
 * the "data1" preferences. While AccessService or NotificationService is active, each choice is
 * also pushed to it. AppLoader reads the saved list, lists launcher activities in the background
 * and hands each one to the UI thread, where selected apps are placed ahead of unselected ones.
 * When loading ends, saved entries whose package was not found are pruned and the list is saved
 * again. selectedAppsList is shared by the click handler, the loader and updateCount, and each of
 * them rebuilds or reads it.
 */
package com.zalnozo.flashalert.activites;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.datamodel.ApplicationAdapter;
import com.zalnozo.flashalert.datamodel.ApplicationInfo;
import com.zalnozo.flashalert.datamodel.ApplicationInfoToShow;
import com.zalnozo.flashalert.service.AccessService;
import com.zalnozo.flashalert.service.NotificationService;
import com.zalnozo.flashalert.ultis.AdmobUltis;
import com.zalnozo.flashalert.ultis.Logcat;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ManageAppActivity extends Activity{
	
	private ApplicationAdapter appsAdapter;
	private ListView lvApps;

	/**
	 * Backing list of the adapter, so every change to it must be followed by notifyDataSetChanged
	 * before the list view shows it.
	 */
	private ArrayList<ApplicationInfoToShow> appsListShow = new ArrayList<>();
	/**
	 * Selection as saved; the loader replaces this object whole when preferences hold a saved
	 * list, so later code must read the field rather than keep an old reference.
	 */
	private ArrayList<ApplicationInfo> selectedAppsList = new ArrayList<>();
	/**
	 * Static so that AppLoader can read the same preferences instance that onCreate opened.
	 */
	private static SharedPreferences pre;
	private SharedPreferences.Editor editor;
	private TextView tvCount, tvActiveTitle, tvActiveStatus;
	/**
	 * Package names of every launcher activity seen by the latest load, used afterwards to drop
	 * saved apps that are no longer found.
	 */
	private ArrayList<String> allAppPkgName = new ArrayList<>();
	
	/**
	 * Orders apps by String.compareTo on their names, which is case-sensitive, so "Zoom" sorts
	 * before "alarm".
	 */
	class SortAppName implements Comparator<ApplicationInfo>{
		@Override
		public int compare(ApplicationInfo first, ApplicationInfo second) {
			return first.getName().compareTo(second.getName());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_app);

		// On API 18 and later, if neither listener is running, the settings screen opens at once
		// so the user can enable one; older versions skip this check.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2)
			if(!AccessService.isActive() && !NotificationService.isActive())
				goAccessibility();

		// Show ad
		AdmobUltis.loadAdsBanner(ManageAppActivity.this);
		
		// Load preferences
		pre = getSharedPreferences("data1", MODE_PRIVATE);
		// One editor is kept for the life of the activity and reused by the click handler and the
		// loader, each of which ends with commit.
		editor = pre.edit();
		
		LinearLayout manage_app_title_container_up = (LinearLayout)findViewById(R.id.manage_app_title_container_up);
		manage_app_title_container_up.setOnClickListener(clickListener);
		FrameLayout manage_app_active_container = (FrameLayout)findViewById(R.id.manage_app_active_container);
		manage_app_active_container.setOnClickListener(clickListener);
		tvCount = (TextView)findViewById(R.id.tvCount);
		tvActiveTitle = (TextView) findViewById(R.id.manage_app_active_text_title);
		tvActiveStatus = (TextView) findViewById(R.id.manage_app_active_text_status);
		
		// Register font
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setTypeface(MainActivity.type_Roboto_Medium);
		tvCount.setTypeface(MainActivity.type_Roboto_Medium);
		tvActiveStatus.setTypeface(MainActivity.type_Roboto_Medium);
		tvActiveTitle.setTypeface(MainActivity.type_Roboto_Regular);

		// Set adapter for listview
		lvApps = (ListView) findViewById(R.id.manage_app_listview);
		// The adapter wraps appsListShow itself rather than a copy, so both the loader and taps
		// change what it shows.
		appsAdapter = new ApplicationAdapter(ManageAppActivity.this, 0, appsListShow);
		lvApps.setAdapter(appsAdapter);
		
		// Load apps
		new AppLoader().execute();
		
		// Set sự kiện cho listview
		lvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Check app select
				if(appsListShow.get(position).isSelected()){
					// Deselecting removes the app from whichever service is currently running
					// before the flag is cleared.
					if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2)
						if(NotificationService.isActive())
							NotificationService.removeAppList(appsListShow.get(position));
					if(AccessService.isActive())
						AccessService.removeAppList(appsListShow.get(position));
					appsListShow.get(position).setSelected(false);
				}
				// Khai báo tổng số app có mặt trong selected apps list
				else{
					int tong = 0;
					// Counts the current selections, for example six selected apps make tong 6, so
					// a seventh tap shows UpgradeDialog and returns before anything is changed or
					// saved; at most six apps can be selected.
					for(ApplicationInfoToShow appShow:appsListShow) if(appShow.isSelected()) tong++;
					if(tong>=6){
						new UpgradeDialog(ManageAppActivity.this).show();
						return;
					}
					else{
						// The flag is set before the services are told, so the same entry they
						// receive is already marked selected.
						appsListShow.get(position).setSelected(true);
						if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2)
							if(NotificationService.isActive()) 
								NotificationService.addAppList(appsListShow.get(position));
						if(AccessService.isActive()) 
							AccessService.addAppList(appsListShow.get(position));
					}
				}

				// Refresh list apps
				appsAdapter.notifyDataSetChanged();

				// Ghi list mới được chọn vào file
				selectedAppsList.clear();
				// The saved list is rebuilt from the display list on each tap, so its order
				// follows the order shown on screen.
				for(ApplicationInfoToShow appShow:appsListShow){
					if(appShow.isSelected())
						selectedAppsList.add(appShow.toApplicationInfo());
				}
				// Send sự kiện cập nhật count tổng số app đang được chọn thiết lập
				updateCount();

				// An empty selection is stored as null, which makes the loader skip JSON parsing
				// and start with an empty list.
				if(!selectedAppsList.isEmpty()){
					Log.d("TEST", "Save selected list: " + selectedAppsList.size());
					editor.putString("apps_list2", new Gson().toJson(selectedAppsList));
				} else editor.putString("apps_list2", null);
				// commit writes synchronously, so the new selection is on disk before the handler
				// returns.
				editor.commit();
			}
		});
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view id: the status area opens settings, and the title bar
			// closes the screen with the exit animation.
			switch (v.getId()) {
			case R.id.manage_app_active_container:
				goAccessibility();
				break;
			case R.id.manage_app_title_container_up:
				finish();
				overridePendingTransition(0, R.anim.out);
				break;
			}
		}
	};
	
	private void goAccessibility(){
		// Show setting
		Intent intent;
		// On API 18 and above this targets notification listener settings. If no screen handles
		// that intent, it falls back to accessibility settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			try{
    		    intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
    		} catch (Exception e) {
    			intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    		}
    	else
 		    intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);

		// If no activity handles the chosen settings intent, the launch falls back to
		// accessibility settings.
		try{
			startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {
			startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 0);
		}
	}

	// Kiểm tra app đã được cài đặt chưa
	private boolean appInstalledOrNot(String packageName) {
	    PackageManager pm = getPackageManager();
	    // Result is true only when getPackageInfo finds the package; NameNotFoundException leaves
	    // it false.
	    boolean app_installed = false;
	    try
	    {
	        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	    	app_installed = false;
	    }
	    return app_installed;
	}
	
	/**
	 * Reads the saved selection and launcher apps off the main thread, then adds each app to the
	 * list on the UI thread through progress updates.
	 */
	class AppLoader extends AsyncTask<Void, ApplicationInfoToShow, Void>{

		@Override
		protected void onPreExecute() {
			// Cleared on the UI thread before the background work starts, so names from an earlier
			// load cannot keep a removed app alive.
			allAppPkgName.clear();
			super.onPreExecute();
		}
		
		protected Void doInBackground(Void... params) {

			// Null when nothing was ever saved or when the last save had an empty selection.
			String appListJson = pre.getString("apps_list2", null);

			PackageManager packageManager = getApplicationContext().getPackageManager();

			if(appListJson != null){
				Type type = new TypeToken<ArrayList<ApplicationInfo>>(){}.getType();
				// Replaces selectedAppsList with the parsed list, so the tap handler and
				// updateCount work on the loaded selection from here on.
				selectedAppsList = new Gson().fromJson(appListJson, type);
				Log.d("TEST", "Get list: " + selectedAppsList.size());
			}
			
			List<ApplicationInfo> apps = new ArrayList<>();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Queries MAIN plus LAUNCHER activities, giving one ResolveInfo per launcher activity,
			// so an app with two launcher activities yields two entries.
			List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(mainIntent, 0);
			
			// The display list is emptied before apps are published again, so a repeat load does
			// not duplicate entries.
			appsListShow.clear();
			
			for(ResolveInfo rInfo : list){
				ApplicationInfoToShow app = new ApplicationInfoToShow();
				app.setName(rInfo.loadLabel(packageManager).toString());
				app.setIcon(rInfo.loadIcon(packageManager));
				app.setPackageName(rInfo.activityInfo.packageName);
				// Label and icon are loaded here, off the main thread; publishProgress then hands
				// each app to onProgressUpdate on the UI thread one at a time.
				publishProgress(app);
				allAppPkgName.add(app.getPackageName());
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(ApplicationInfoToShow... values) {
			super.onProgressUpdate(values);
			ApplicationInfoToShow app = values[0];
			
			// Send sự kiện cập nhật count tổng số app đang được chọn thiết lập
			updateCount();
			
			// Membership is decided by ApplicationInfo equality against the saved list; apps not
			// saved simply go to the end.
			if(!selectedAppsList.contains(app.toApplicationInfo())){
				appsListShow.add(app);
			} else{
				app.setSelected(true);
				if(!appsListShow.isEmpty()){
					
					List<ApplicationInfoToShow> list = new ArrayList<ApplicationInfoToShow>();
					list.addAll(appsListShow);
					
					// Inserts a selected app before the first unselected entry of a snapshot of
					// the list; for example [A sel, B sel, C unsel] gets D at index 2, giving [A,
					// B, D, C].
					int i = 0;
					for(i = 0; i < list.size(); i ++)
						if(!list.get(i).isSelected()){
							appsListShow.add(i, app);
							Logcat.v("Add: " + app.getName() + " at " + i);
							break;
						}
					// No unselected entry was found, so the loop ran to the end and the app is
					// appended after the selected ones.
					if(i == list.size()){
						appsListShow.add(app);
						Logcat.v("Add: " + app.getName() + " at MAX");
					}
				} else {
					// First app to arrive is selected and the list is empty, so it goes to the
					// front.
					appsListShow.add(0, app);
					Logcat.v("Empty add: " + app.getName());
				}
			}
			appsAdapter.notifyDataSetChanged();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Kiểm tra và xoá bỏ app đã xoá ra khỏi app list khi có sự thay đổi
			ArrayList<ApplicationInfo> tmp = new ArrayList<>();
			// Iterates a copy so that removing from selectedAppsList inside the loop does not
			// raise ConcurrentModificationException.
			tmp.addAll(selectedAppsList);
			
			for (ApplicationInfo appInfo : tmp) {
				// A saved app whose package is no longer found, for example after it was
				// uninstalled, is dropped here and the shorter list is saved below.
				if (!allAppPkgName.contains(appInfo.getPackageName())) {
					selectedAppsList.remove(appInfo);
				}
			}
			
			// Send sự kiện cập nhật count tổng số app đang được chọn thiết lập
			updateCount();
			
			if(!selectedAppsList.isEmpty()){
				Log.d("TEST", "Save selected list after check: " + selectedAppsList.size());
				editor.putString("apps_list2", new Gson().toJson(selectedAppsList));
			} else editor.putString("apps_list2", null);
			editor.commit();
			
			super.onPostExecute(result);
		}
	}
	
	private void updateCount(){
		// Null checks let this run from progress updates before the list has been loaded; a count
		// of zero shows an empty label instead of "0".
		if(tvCount != null && selectedAppsList != null){
			tvCount.setText(selectedAppsList.size() > 0 ? selectedAppsList.size() + "" : "");
		}
	}
	
	@Override
	protected void onResume() {
		// Status is recomputed on each resume, so returning from settings shows the new state; on
		// API 18 and later either service counts as on, while below that only AccessService does.
		if((Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2 && (AccessService.isActive() || NotificationService.isActive())) 
				|| (Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN_MR2 && AccessService.isActive())){
			tvActiveTitle.setText(getString(R.string.tab_to_turn_off));
			tvActiveStatus.setText("ON");
			tvActiveStatus.setBackgroundColor(getResources().getColor(R.color.status_on));
		} else {
			tvActiveTitle.setText(getString(R.string.tab_to_turn_on));
			tvActiveStatus.setText("OFF");
			tvActiveStatus.setBackgroundColor(getResources().getColor(R.color.status_off));
		}
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.out);
		super.onBackPressed();
	}
}
