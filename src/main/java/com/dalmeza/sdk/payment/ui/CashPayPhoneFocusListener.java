/*
 * Toggles the phone field's delete icon with focus: VISIBLE while focused, INVISIBLE otherwise, so
 * the layout does not shift.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayPhoneFocusListener implements View.OnFocusChangeListener {
	final CashPayActivity activity;

	CashPayPhoneFocusListener(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.deletePhoneIcon.setVisibility(View.VISIBLE);
		else
			activity.deletePhoneIcon.setVisibility(View.INVISIBLE);
	}
}
