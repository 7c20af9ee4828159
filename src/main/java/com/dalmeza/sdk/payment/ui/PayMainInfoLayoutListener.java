/*
 * Measures the pay info layout once after it is laid out and saves its size to the activity's
 * preferences under a key chosen by orientation.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

final class PayMainInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	final PayMainActivity activity;
	
	PayMainInfoLayoutListener(PayMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// Unregistering first makes this run only once, since global layout fires on every layout
		// pass.
		activity.payInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		SharedPreferences.Editor editor = activity.preferences.edit();
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape saves the width plus 2 (300 px is stored as 302) and portrait saves the
			// height plus 2; any other orientation commits an empty edit.
			editor.putInt("payinfoWidthh", activity.payInfoLayout.getWidth() + 2);
		} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			editor.putInt("payinfoHeightv", activity.payInfoLayout.getHeight() + 2);
		}
		editor.commit();
	}
}
