/*
 * Pay button of the coin dialog: turns the dialog buttons off so a second tap cannot start another
 * payment, then pays on PayNowThread.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class PayNowClickListener implements View.OnClickListener {
	final StartPayHandler handler;

	PayNowClickListener(StartPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		handler.activity.payDialog.setBtnEnable(false);
		new PayNowThread(this).start();
	}
}
