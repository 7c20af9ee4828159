/*
 * Refreshes the bind-phone row of a HomePageActivity on the first broadcast it gets, then stops
 * listening. The activity registers it in onStart.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomePageReceiver extends BroadcastReceiver {
	final HomePageActivity homeActivity;

	HomePageReceiver(HomePageActivity activity) {
		homeActivity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		homeActivity.unregisterReceiver(this);
		HomePageActivity.updateBindPhoneState(homeActivity);
	}
}
