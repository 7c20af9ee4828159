/*
 * A dialog button listener that closes the dialog it was clicked in and does nothing more.
 */
package com.dalmeza.sdk.account.ui;

import android.content.DialogInterface;

final class FindPasswordCancelClickListener implements DialogInterface.OnClickListener {
	final FindPasswordHandler handler;

	FindPasswordCancelClickListener(FindPasswordHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
