/*
 * Cancel button of the coin payment dialog: closes the dialog, then reports the cancellation to
 * the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final StartPayHandler handler;

	CancelClickListener(StartPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		handler.activity.payDialog.dismiss();
		handler.activity.onCancel();
	}
}
