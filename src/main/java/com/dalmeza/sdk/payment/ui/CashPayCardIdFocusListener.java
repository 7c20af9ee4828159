package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayCardIdFocusListener implements View.OnFocusChangeListener {
	final CashPayActivity activity;

	CashPayCardIdFocusListener(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// deleteCardIdIcon: 0 is VISIBLE on focus; 4 is INVISIBLE and keeps its space.
		if (hasFocus)
			activity.deleteCardIdIcon.setVisibility(0);
		else
			activity.deleteCardIdIcon.setVisibility(4);
	}
}
