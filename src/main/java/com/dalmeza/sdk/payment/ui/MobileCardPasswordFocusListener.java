/*
 * Keeps the password field's delete icon in step with that field's focus: visible while the field
 * is focused, invisible once focus moves elsewhere.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class MobileCardPasswordFocusListener implements View.OnFocusChangeListener {

	final MobileCardActivity activity;

	MobileCardPasswordFocusListener(MobileCardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.deletePasswordIcon.setVisibility(View.VISIBLE);
		} else {
			activity.deletePasswordIcon.setVisibility(View.INVISIBLE);
		}
	}
}
