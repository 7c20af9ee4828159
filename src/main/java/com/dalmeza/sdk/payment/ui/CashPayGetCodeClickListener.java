/*
 * Button in the cash-pay SMS dialog that asks the activity to send a new verification code.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CashPayGetCodeClickListener implements View.OnClickListener {
	final CashPayHandler handler;

	CashPayGetCodeClickListener(CashPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		handler.activity.sendVerifyCode();
	}
}
