/*
 * Dismisses the activity's tips dialog, if showing, on any touch, and returns false so the touch
 * still reaches the view.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;

final class OtherWayTouchListener implements View.OnTouchListener {
	final OtherWayActivity activity;
	OtherWayTouchListener(OtherWayActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.tipsDialog != null && activity.tipsDialog.isShowing())
			activity.tipsDialog.dismiss();
		return false;
	}
}
