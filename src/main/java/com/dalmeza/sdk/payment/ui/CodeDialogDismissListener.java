/*
 * Cancels the verification-code countdown whenever the cash-pay code dialog closes, so it stops
 * running once the dialog is gone.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.DialogInterface;

final class CodeDialogDismissListener implements DialogInterface.OnDismissListener {
	final CashPayHandler handler;

	CodeDialogDismissListener(CashPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		handler.activity.mCodeCountDown.cancel();
	}
}
