package com.dalmeza.sdk.floatwidget.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * One-shot receiver that refreshes the bind-phone row of the page that registered it.
 */
final class HomeReceiver extends BroadcastReceiver {
	final HomePageActivity homeActivity;

	HomeReceiver(HomePageActivity homepageactivity) {
		homeActivity = homepageactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Unregisters before updating, so each registration handles exactly one broadcast.
		homeActivity.unregisterReceiver(this);
		HomePageActivity.updateBindPhoneState(homeActivity);
	}
}
