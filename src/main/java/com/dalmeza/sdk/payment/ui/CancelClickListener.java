package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final StartPayHandler handler;

	CancelClickListener(StartPayHandler paramStartPayHandler) {
		this.handler = paramStartPayHandler;
	}

	@Override
	public final void onClick(View paramView) {
		// Closes the dialog before reporting the cancel to the activity.
		handler.activity.payDialog.dismiss();
		handler.activity.onCancel();
	}
}
