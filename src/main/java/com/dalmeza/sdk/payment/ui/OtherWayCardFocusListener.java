/*
 * Shows the delete-card button only while the watched view has focus, and hides it as INVISIBLE so
 * the layout keeps its space.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class OtherWayCardFocusListener implements View.OnFocusChangeListener {
	final OtherWayActivity activity;

	OtherWayCardFocusListener(OtherWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.deleteCardButton.setVisibility(View.VISIBLE);
		} else {
			activity.deleteCardButton.setVisibility(View.INVISIBLE);
		}
	}
}
