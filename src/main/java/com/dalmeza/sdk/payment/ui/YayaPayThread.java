package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class YayaPayThread extends Thread {
	final YayaPayActivity activity;

	YayaPayThread(YayaPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// confirmPay must be set before message 2, which reads it; on an exception 3 is sent.
			activity.confirmPay = ObtainData.yayapay(
					activity.mContext, AgentApp.mPayOrder,
					AgentApp.mUser);
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(3);
		}
	}
}
