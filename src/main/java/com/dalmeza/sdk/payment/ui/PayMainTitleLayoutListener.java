/*
 * Measures the head layout once after layout and saves its height to the activity's preferences
 * under a key chosen by orientation.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

final class PayMainTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	final PayMainActivity activity ;
	
	PayMainTitleLayoutListener(PayMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// Removing the listener first keeps it from running on every later layout pass.
		activity.headLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		SharedPreferences.Editor editor = activity.preferences.edit();
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Both orientations store the height plus 2, e.g. 48 px becomes 48 + 2 = 50, under
			// titleHeighth or titleHeightv; other orientations commit nothing new.
			editor.putInt("titleHeighth", activity.headLayout.getHeight() + 2);
		} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			editor.putInt("titleHeightv", activity.headLayout.getHeight() + 2);
		}
		editor.commit();
	}
}
