/*
 * Resend button in the credit-card code dialog; asks the activity to request a new verification
 * code.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class GetCodeClickListener implements View.OnClickListener {
	final CreditCardHandler handler;

	GetCodeClickListener(CreditCardHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		handler.activity.requestVerifyCode();
	}
}
