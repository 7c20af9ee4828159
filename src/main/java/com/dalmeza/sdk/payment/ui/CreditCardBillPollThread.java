/*
 * Fetches the bill result for the credit-card order off the UI thread: waits 6 seconds, asks once,
 * and on error code 701 waits 5 seconds and asks once more.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class CreditCardBillPollThread extends Thread {
	final CreditCardHandler handler;

	CreditCardBillPollThread(CreditCardHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(6000L);
			handler.activity.billResult = ObtainData.getBillResult(
					handler.activity.mContext, AgentApp.mUser,
					AgentApp.mPayOrder);
			// on error code 701 ask once more after a short wait
			if (handler.activity.billResult.error_code == 701) {
				Thread.sleep(5000L);
				handler.activity.billResult = ObtainData.getBillResult(
						handler.activity.mContext, AgentApp.mUser,
						AgentApp.mPayOrder);
			}
			// CreditCardHandler reads billResult on message 6; any exception, interrupts included,
			// logs and sends 17 instead.
			handler.activity.handler.sendEmptyMessage(6);
		} catch (Exception e) {
			e.printStackTrace();
			handler.activity.handler.sendEmptyMessage(17);
		}
	}
}
