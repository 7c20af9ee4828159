package com.dalmeza.sdk.account.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final FindPasswordHandler handler;

	CancelClickListener(FindPasswordHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
