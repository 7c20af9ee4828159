package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;

/**
 * HomePageActivity's handler; nothing sends it messages.
 */
final class HomePageHandler extends Handler {
	final HomePageActivity activity;

	HomePageHandler(HomePageActivity activity) {
		this.activity = activity;
	}
}
