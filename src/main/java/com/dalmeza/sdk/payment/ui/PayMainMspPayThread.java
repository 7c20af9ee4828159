/*
 * Runs the payment request for AgentApp.mPayOrder and its paytype off the UI thread. payResult is
 * set before message 7 is sent, and any exception sends 18 without printing it.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class PayMainMspPayThread extends Thread{
	
	final PayMainActivity activity;
	
	PayMainMspPayThread(PayMainActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		try {
			activity.payResult = ObtainData.payment(activity.mContext, AgentApp.mPayOrder, AgentApp.mUser,
					AgentApp.mPayOrder.paytype);
			activity.handler.sendEmptyMessage(7);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(18);
		}
	}
}
