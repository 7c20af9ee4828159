/*
 * Sends the confirm request, now carrying the SMS code, off the UI thread; confirmPay is stored
 * before message 3, and any exception logs and sends 18.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class CreditCardSmsConfirmThread extends Thread {
	final CreditCardSmsConfirmClickListener listener;

	CreditCardSmsConfirmThread(CreditCardSmsConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			listener.handler.activity.confirmPay = ObtainData
					.confirmPay(listener.handler.activity.payResult);
			listener.handler.activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			listener.handler.activity.handler.sendEmptyMessage(18);
		}
	}
}
