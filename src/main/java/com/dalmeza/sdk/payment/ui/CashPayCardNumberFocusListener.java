package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayCardNumberFocusListener implements View.OnFocusChangeListener {
	final CashPayActivity activity;

	CashPayCardNumberFocusListener(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The deleteCardNumIcon shows (0, VISIBLE) only while this field has focus; 4 hides it but
		// keeps its space.
		if (hasFocus)
			activity.deleteCardNumIcon.setVisibility(0);
		else
			activity.deleteCardNumIcon.setVisibility(4);
	}
}
