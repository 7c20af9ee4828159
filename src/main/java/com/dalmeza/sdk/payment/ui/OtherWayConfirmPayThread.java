/*
 * Sends the order params, with the card fields that message 3 added, to confirmPay off the UI
 * thread; the result is stored before message 4, and any exception sends 18.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class OtherWayConfirmPayThread extends Thread {
	final OtherWayHandler holder;

	OtherWayConfirmPayThread(OtherWayHandler holder) {
		this.holder = holder;
	}

	public void run() {
		try {
			holder.activity.confirmPay = ObtainData
					.confirmPay(holder.activity.payResult);
			holder.activity.handler.sendEmptyMessage(4);
		} catch (Exception e) {
			e.printStackTrace();
			holder.activity.handler.sendEmptyMessage(18);
		}
	}
}
