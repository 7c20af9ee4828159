/*
 * Starts a payment for the current order and user off the UI thread; payResult is stored before
 * FIRSTRESULTKUAI is sent, and any exception sends message 18.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class CashPayQuickPayThread extends Thread {
	final CashPayActivity activity;

	CashPayQuickPayThread(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.payResult = ObtainData.payment(
					activity.mContext, AgentApp.mPayOrder,
					AgentApp.mUser, AgentApp.mPayOrder.paytype);
			activity.handler.sendEmptyMessage(CashPayActivity.FIRSTRESULTKUAI);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
