/*
 * Shows the card-ID field's clear icon only while that field has focus.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayCardIdFocusListener implements View.OnFocusChangeListener {
	/**
	 * The page whose deleteCardIdIcon this toggles.
	 */
	final CashPayActivity activity;

	CashPayCardIdFocusListener(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// deleteCardIdIcon is VISIBLE on focus; INVISIBLE keeps its space.
		if (hasFocus)
			activity.deleteCardIdIcon.setVisibility(View.VISIBLE);
		else
			activity.deleteCardIdIcon.setVisibility(View.INVISIBLE);
	}
}
