/*
 * Confirms the payment on a worker thread once the SMS code is confirmed. It posts payResult's
 * params to their confirm address and stores the reply in confirmPay before sending message 3.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class CashPaySmsConfirmThread extends Thread {
	/**
	 * The activity is reached through this listener's handler, and payResult has to be set on it
	 * before run.
	 */
	final SmsConfirmClickListener listener;

	CashPaySmsConfirmThread(SmsConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			// Message 3 follows the stored result; an exception sends 18.
			listener.handler.activity.confirmPay = ObtainData
					.confirmPay(listener.handler.activity.payResult);
			listener.handler.activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			listener.handler.activity.handler.sendEmptyMessage(18);
		}
	}
}
