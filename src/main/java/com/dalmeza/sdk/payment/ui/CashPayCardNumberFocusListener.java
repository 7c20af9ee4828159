package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayCardNumberFocusListener implements View.OnFocusChangeListener {
	final CashPayActivity activity;

	CashPayCardNumberFocusListener(CashPayActivity paramCashPayActivity) {
		this.activity = paramCashPayActivity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// The deleteCardNumIcon shows (0, VISIBLE) only while this field has focus; 4 hides it but
		// keeps its space.
		if (paramBoolean)
			activity.deleteCardNumIcon.setVisibility(0);
		else
			activity.deleteCardNumIcon.setVisibility(4);
	}
}
