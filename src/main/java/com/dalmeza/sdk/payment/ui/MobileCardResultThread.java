/*
 * Waits 6 seconds, then fetches the bill result for the current user and order. If its error_code
 * is 701, it waits 5 more seconds and fetches once more, so there are at most two requests.
 * Message 5 follows; any exception, including a null result, sends 17.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class MobileCardResultThread extends Thread {
	final MobileCardHandler handler;

	MobileCardResultThread(final MobileCardHandler handler) {
		super();
		this.handler = handler;
		
	}

	public final void run() {
		try {
			Thread.sleep(6000L);
			handler.activity.billResult = ObtainData.getBillResult(handler.activity.mContext, AgentApp.mUser, AgentApp.mPayOrder);
			if (handler.activity.billResult.error_code == 701) {
				Thread.sleep(5000L);
				handler.activity.billResult = ObtainData.getBillResult(handler.activity.mContext, AgentApp.mUser, AgentApp.mPayOrder);
			}
			handler.activity.handler.sendEmptyMessage(5);
		} catch (Exception ex) {
		    ex.printStackTrace();
			handler.activity.handler.sendEmptyMessage(17);
		}
	}
}
