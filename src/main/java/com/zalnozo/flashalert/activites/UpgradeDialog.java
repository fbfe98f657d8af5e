/*
 * Builds a dialog that promotes the premium app. The constructor inflates the layout, applies
 * MainActivity's static typefaces, and wires the rate button so it opens a store page through the
 * owning activity, shows a toast and dismisses the dialog.
 */
package com.zalnozo.flashalert.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnozo.flashalert.R;

public class UpgradeDialog extends Dialog {
	private Activity mContext;

	public UpgradeDialog(Activity context) {
		super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);

		// making title bar invisible
		mContext = context;
		// requestWindowFeature has to come before setContentView; the platform rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Back cancels the dialog, but a touch outside it does not.
		setCancelable(true);

		// Dialog outside touch
		setCanceledOnTouchOutside(false);

		// inflate xml file

		setContentView(R.layout.dialog_upgrade);

		TextView btRate = (TextView) findViewById(R.id.btRate);
		// The fonts come from static fields on MainActivity, so they are whatever MainActivity has
		// loaded into those fields.
		btRate.setTypeface(MainActivity.type_Roboto_Medium);
		((TextView)findViewById(R.id.tvRateTitle)).setTypeface(MainActivity.type_Roboto_Medium);
		((TextView)findViewById(R.id.tvRateContent)).setTypeface(MainActivity.type_Roboto_Regular);

		btRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zalnozo.premium.flashnotification"));
				// The store page is started from the owning activity, because its transition is
				// then overridden on that activity.
				mContext.startActivity(i);
				Toast.makeText(mContext, "Become VIP to have BEST service :)", Toast.LENGTH_LONG).show();
				 mContext.overridePendingTransition(R.anim.in, R.anim.main_activity_out);
				dismiss();
			}
		});
	}

}
