/*
 * Shows a dialog that cannot be cancelled and points to the Play Store page of the given package.
 * Install opens that page with ACTION_VIEW and leaves the dialog open; Exit dismisses it and
 * finishes the owning activity.
 */
package com.zalnozo.flashalert.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalnozo.flashalert.R;

public class NewVersionDialog extends Dialog{
	private Activity mContext;

	public NewVersionDialog(final Activity context, final String packageName) {
		super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses and touches outside are ignored, so the two buttons are the only ways to
		// close the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_new_version);
		
		TextView btInstall = (TextView) findViewById(R.id.btInstall);
		TextView btExit = (TextView) findViewById(R.id.btExit);
		
		btInstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
				mContext.startActivity(intent);
			}
		});
		
		btExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewVersionDialog.this.dismiss();
				mContext.finish();
			}
		});
	}
}
