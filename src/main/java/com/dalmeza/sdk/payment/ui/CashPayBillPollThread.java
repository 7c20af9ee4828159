/*
 * Fetches the bill result for the current order off the UI thread after a 6-second wait, with one
 * retry 5 seconds later on error code 701, and stores it on the activity.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class CashPayBillPollThread extends Thread {
	final CashPayHandler handler;

	CashPayBillPollThread(CashPayHandler handler) {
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
			// Message 6 goes out with whatever result came last, 701 included; any exception, an
			// interrupted sleep too, logs and sends 17 instead.
			handler.activity.handler.sendEmptyMessage(6);
		} catch (Exception e) {
			e.printStackTrace();
			handler.activity.handler.sendEmptyMessage(17);
		}
	}
}
