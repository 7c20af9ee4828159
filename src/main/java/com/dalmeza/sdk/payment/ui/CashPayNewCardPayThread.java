/*
 * Starts a new-card payment off the UI thread with the phone number held by the activity and the
 * order's paytype; payResult is stored before message 2, and exceptions send 18.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class CashPayNewCardPayThread extends Thread {
	final CashPayActivity activity;

	CashPayNewCardPayThread(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.payResult = ObtainData.creditCardPayment(
					activity.mContext, AgentApp.mPayOrder,
					AgentApp.mUser, activity.phone,
					AgentApp.mPayOrder.paytype);
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
