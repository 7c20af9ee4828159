/*
 * Shows the name field's delete icon only while that field has focus; INVISIBLE hides it without
 * freeing its layout space.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayNameFocusListener implements View.OnFocusChangeListener {
	final CashPayActivity activity;

	CashPayNameFocusListener(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.deleteNameIcon.setVisibility(View.VISIBLE);
		else
			activity.deleteNameIcon.setVisibility(View.INVISIBLE);
	}
}
