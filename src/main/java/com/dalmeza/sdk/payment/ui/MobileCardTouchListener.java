/*
 * On any touch of the view it is attached to, dismisses the activity's tips dialog if one is
 * showing.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;

final class MobileCardTouchListener implements View.OnTouchListener {
	final MobileCardActivity activity;

	MobileCardTouchListener(MobileCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.tipsDialog != null && activity.tipsDialog.isShowing())
			activity.tipsDialog.dismiss();
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
