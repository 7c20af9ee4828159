package com.dalmeza.sdk.payment.ui;

import android.content.DialogInterface;

final class CreditCardCodeDialogDismissListener implements DialogInterface.OnDismissListener {
	final CreditCardHandler handler;

	CreditCardCodeDialogDismissListener(CreditCardHandler paramCreditCardHandler) {
		this.handler = paramCreditCardHandler;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		// The countdown must exist here; it is created when the dialog first shows and stops on
		// every dismiss.
		handler.activity.mCodeCountDown.cancel();
	}
}
