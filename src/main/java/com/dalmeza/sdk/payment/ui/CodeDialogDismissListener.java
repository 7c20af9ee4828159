package com.dalmeza.sdk.payment.ui;

import android.content.DialogInterface;

final class CodeDialogDismissListener implements DialogInterface.OnDismissListener {
	final CashPayHandler handler;

	CodeDialogDismissListener(CashPayHandler paramCashPayHandler) {
		this.handler = paramCashPayHandler;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		// Assumes the countdown exists; it stops whenever the code dialog is dismissed.
		handler.activity.mCodeCountDown.cancel();
	}
}
