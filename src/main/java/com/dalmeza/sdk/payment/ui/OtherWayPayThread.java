/*
 * Sends the shared AgentApp order and user as a payment on a worker thread and stores the reply in
 * the activity's payResult.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class OtherWayPayThread extends Thread{
	final OtherWayActivity activity;
	OtherWayPayThread(OtherWayActivity activity){
		this.activity =activity;
	}

	@Override
	public void run() {
		try {
			activity.payResult = ObtainData.payment(activity.mContext, AgentApp.mPayOrder,
					AgentApp.mUser, AgentApp.mPayOrder.paytype);
			activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			// The trace is printed before code 18 is posted; success posts code 3 only after
			// payResult is set.
			e.printStackTrace();
			activity.handler.sendEmptyMessage(18);
		}
	}
}
