/*
 * Shows the delete-password button only while the watched view has focus, and hides it as
 * INVISIBLE so its space is kept.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class OtherWayPasswordFocusListener implements View.OnFocusChangeListener {
	final OtherWayActivity activity;

	OtherWayPasswordFocusListener(OtherWayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.deletePasswordButton.setVisibility(View.VISIBLE);
		} else {
			activity.deletePasswordButton.setVisibility(View.INVISIBLE);
		}
	}
}
