/*
 * Sends the confirmation off the main thread for the payResult that MobileCardHandler filled with
 * card details, and reports back through the activity's handler. Failures also print their stack
 * trace.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class MobileCardConfirmThread extends Thread {
	final MobileCardHandler handler;

	MobileCardConfirmThread(final MobileCardHandler handler) {
		super();
		this.handler = handler;
		
	}

	/**
	 * confirmPay is assigned before message 4 is sent. On an exception 18 follows.
	 */
	public final void run() {
		try {
			handler.activity.confirmPay = ObtainData.confirmPay(handler.activity.payResult);
			handler.activity.handler.sendEmptyMessage(4);
		} catch (Exception ex) {
		    ex.printStackTrace();
			handler.activity.handler.sendEmptyMessage(18);
		}
	}
}
