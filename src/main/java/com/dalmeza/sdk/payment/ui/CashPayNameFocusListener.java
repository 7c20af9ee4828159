package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayNameFocusListener implements View.OnFocusChangeListener {
	final CashPayActivity activity;

	CashPayNameFocusListener(CashPayActivity paramCashPayActivity) {
		this.activity = paramCashPayActivity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// deleteNameIcon is visible while focused, otherwise INVISIBLE, which keeps the layout
		// fixed.
		if (paramBoolean)
			activity.deleteNameIcon.setVisibility(0);
		else
			activity.deleteNameIcon.setVisibility(4);
	}
}
