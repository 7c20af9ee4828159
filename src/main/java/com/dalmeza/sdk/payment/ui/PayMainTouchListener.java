/*
 * Dismisses a showing tips dialog on any touch and returns false, so the view still receives the
 * event.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;

final class PayMainTouchListener implements View.OnTouchListener{
	
	final PayMainActivity activity;
	
	PayMainTouchListener(PayMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.tipsDialog != null && activity.tipsDialog.isShowing())
			activity.tipsDialog.dismiss();
		return false;
	}
}
