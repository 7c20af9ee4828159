package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

/**
 * Polls the bill result off the UI thread: a 6 s pause, one query, and on code 701 a second query
 * 5 s later, so at most 11 s of sleep.
 */
final class PaymentBillPollThread extends Thread {
	final PaymentActivity activity;

	PaymentBillPollThread(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(6000L);
			activity.billResult = ObtainData.getBillResult(
					activity.mContext, AgentApp.mUser,
					AgentApp.mPayOrder);
			// on error code 701 ask once more after a short wait
			if (activity.billResult.error_code == 701) {
				Thread.sleep(5000L);
				activity.billResult = ObtainData.getBillResult(
						activity.mContext, AgentApp.mUser,
						AgentApp.mPayOrder);
			}
			// Message 5 carries whatever result came last, 701 included; any exception sends 17
			// instead.
			activity.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(17);
		}
	}
}
