/*
 * Sends the confirm request for the stored payResult off the UI thread; confirmPay is set before
 * message 5, and any exception sends message 18.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class CashPayConfirmThread extends Thread {
	final CashPayActivity activity;

	CashPayConfirmThread(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.confirmPay = ObtainData
					.confirmPay(activity.payResult);
			activity.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
