/*
 * Closes the tips dialog on any touch of the view this listener is attached to, but only while
 * that dialog is showing.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchDismissListener implements View.OnTouchListener {
	final CashPayActivity activity;

	PopupTouchDismissListener(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if ((activity.tipsDialog != null)
				&& (activity.tipsDialog.isShowing()))
			activity.tipsDialog.dismiss();
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
