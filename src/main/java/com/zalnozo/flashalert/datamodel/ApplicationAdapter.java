/*
 * Binds a list of ApplicationInfoToShow items to rows that show each app's name, icon and a check
 * box image for its selected flag. getView reuses recycled rows through a view holder kept as the
 * row's tag, so child views are looked up only when a row is first inflated. The adapter keeps its
 * own reference to the list passed in, and getView reads each position from that list.
 */
package com.zalnozo.flashalert.datamodel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnozo.flashalert.R;
import com.zalnozo.flashalert.activites.MainActivity;

import java.util.ArrayList;

public class ApplicationAdapter extends ArrayAdapter<ApplicationInfoToShow> {
	PackageManager packageManager;
	ArrayList<ApplicationInfoToShow> appList;
	Context context;
	Integer[] data;

	/**
	 * appList is the same list object given to ArrayAdapter, so both read the same items. The
	 * PackageManager is taken once from the context.
	 */
	public ApplicationAdapter(Context context, int textViewResourceId, ArrayList<ApplicationInfoToShow> appList) {
		super(context, textViewResourceId, appList);
		this.appList = appList;
		this.context = context;
		packageManager = context.getPackageManager();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder viewHolder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views are looked up once. Otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			LayoutInflater layoutInflater =
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the parent does not apply the layout params of
			// the row's root.
			convertView = layoutInflater.inflate(R.layout.row_app_layout, null);
			viewHolder = new AppViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.row_app_layput_tv_name);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.row_app_layout_iv_icon);
			viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.row_app_layout_iv_cb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppViewHolder) convertView.getTag();
		}

		ApplicationInfoToShow applicationInfo = appList.get(position);
		// Every view is set again on each call, because a recycled row still shows the previous
		// item's name, icon and check state.
		viewHolder.name.setText(applicationInfo.getName());
		viewHolder.icon.setImageDrawable(applicationInfo.getIcon());
		viewHolder.name.setTypeface(MainActivity.type_Roboto_Regular);

		// The selected flag picks between a filled and an empty check box drawable.
		if (applicationInfo.isSelected()) {
			viewHolder.checkBox.setImageResource(R.drawable.baseline_check_box_white_24);
		} else {
			viewHolder.checkBox.setImageResource(R.drawable.baseline_check_box_outline_blank_white_24);
		}
		// Whichever check box image was chosen is tinted with the seekbar progress color using
		// MULTIPLY mode.
		viewHolder.checkBox.getDrawable().setColorFilter(context.getResources().getColor( R.color.lollipop_seekbar_progress), PorterDuff.Mode.MULTIPLY);

		return convertView;
	}

	/**
	 * Holds a row's three child views so that rebinding a recycled row skips findViewById.
	 */
	private static class AppViewHolder {
		TextView name;
		ImageView icon;
		ImageView checkBox;
	}

	class LoadAppIcon extends AsyncTask<String, Void, Drawable> {
		private int position;
		private AppViewHolder appViewHolder;

		public LoadAppIcon(AppViewHolder viewHolder, int position) {
			appViewHolder = viewHolder;
			this.position = position;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			try {
				return packageManager.getApplicationIcon(params[0]);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Drawable icon) {
			if (icon != null && appViewHolder.icon != null) {
				appViewHolder.icon.setImageDrawable(icon);
				appViewHolder.name.setVisibility(View.VISIBLE);
			} else {
				appList.remove(position);
			}

		}
	}

}
