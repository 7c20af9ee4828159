package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class MoneyInfoThread extends Thread {
	final StartPayActivity activity;

	MoneyInfoThread(StartPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Replaces the global user with refreshed balance data, which the RESULT message
			// then compares with the order. Errors send ERROR.
			AgentApp.mUser = ObtainData.getMoneyInfo(
					activity.mContext, AgentApp.mUser);
			activity.handler.sendEmptyMessage(StartPayActivity.RESULT);
			return;
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(StartPayActivity.ERROR);
			e.printStackTrace();
		}
	}
}
