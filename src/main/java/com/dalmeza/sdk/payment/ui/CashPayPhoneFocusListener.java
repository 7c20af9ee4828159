package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayPhoneFocusListener implements View.OnFocusChangeListener {
	final CashPayActivity activity;

	CashPayPhoneFocusListener(CashPayActivity paramCashPayActivity) {
		this.activity = paramCashPayActivity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// Same pattern for deletePhoneIcon: visible with focus, INVISIBLE otherwise, so the layout
		// does not shift.
		if (paramBoolean)
			activity.deletePhoneIcon.setVisibility(0);
		else
			activity.deletePhoneIcon.setVisibility(4);
	}
}
