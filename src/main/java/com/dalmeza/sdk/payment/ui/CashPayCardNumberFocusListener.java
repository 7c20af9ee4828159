package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayCardNumberFocusListener implements View.OnFocusChangeListener {
	final CashPayActivity activity;

	CashPayCardNumberFocusListener(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The deleteCardNumIcon shows only while this field has focus; INVISIBLE hides it but
		// keeps its space.
		if (hasFocus)
			activity.deleteCardNumIcon.setVisibility(View.VISIBLE);
		else
			activity.deleteCardNumIcon.setVisibility(View.INVISIBLE);
	}
}
