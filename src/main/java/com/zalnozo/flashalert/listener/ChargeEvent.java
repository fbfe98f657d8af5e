package com.zalnozo.flashalert.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnozo.flashalert.activites.ChargeActivity;
import com.zalnozo.flashalert.ultis.TrayUtils;

/**
 * Opens the charging screen when a charger is plugged in, unless the user turned it off.
 */
public class ChargeEvent extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) && TrayUtils.getInstance(context).isChargingScreen()) {
			context.startActivity(new Intent(context, ChargeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
