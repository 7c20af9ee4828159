/*
 * Cancels the credit-card resend countdown when the code dialog closes; CreditCardHandler starts
 * it again on the next show.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.DialogInterface;

final class CreditCardCodeDialogDismissListener implements DialogInterface.OnDismissListener {
	final CreditCardHandler handler;

	CreditCardCodeDialogDismissListener(CreditCardHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		handler.activity.mCodeCountDown.cancel();
	}
}
