package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class CreditCardConfirmPayThread extends Thread {
	final CreditCardHandler handler;

	CreditCardConfirmPayThread(CreditCardHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// The result is stored before message 3, which reads it; an exception sends 18.
			handler.activity.confirmPay = ObtainData
					.confirmPay(handler.activity.payResult);
			handler.activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			handler.activity.handler.sendEmptyMessage(18);
		}
	}
}
