/*
 * A touch listener for FindPasswordActivity that closes its tips dialog when one is showing.
 */
package com.dalmeza.sdk.account.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the tips closes them.
 */
final class NoBindTipsTouchListener implements View.OnTouchListener {
	final FindPasswordActivity activity;

	NoBindTipsTouchListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (activity.tipsDialog != null && activity.tipsDialog.isShowing()) activity.tipsDialog.dismiss();
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false;
	}
}
