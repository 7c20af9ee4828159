package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

/**
 * Runs the coin payment off the UI thread; confirmPay is stored before PAYRESULT, which reads it.
 * An exception sends ERROR, the network error.
 */
final class PayNowThread extends Thread {
	final PayNowClickListener listener;

	PayNowThread(PayNowClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			listener.handler.activity.confirmPay = ObtainData.yayapay(
					listener.handler.activity.mContext, AgentApp.mPayOrder,
					AgentApp.mUser);
			listener.handler.activity.handler.sendEmptyMessage(StartPayActivity.PAYRESULT);
		} catch (Exception e) {
			e.printStackTrace();
			listener.handler.activity.handler.sendEmptyMessage(StartPayActivity.ERROR);
		}
	}
}
