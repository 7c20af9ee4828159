/*
 * Queries the bill result for the order in AgentApp.mPayOrder on a worker thread: it waits 6 s,
 * queries, and on error code 701 waits 5 s and queries once more.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class OtherWayBillQueryThread extends Thread {
	final OtherWayHandler holder;

	OtherWayBillQueryThread(OtherWayHandler holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(6 * 1000);
			holder.activity.billResult = ObtainData.getBillResult(
					holder.activity.mContext, AgentApp.mUser,
					AgentApp.mPayOrder);
			// A second 701 gets no further retry; whatever the second query returns is what
			// message 5 reads.
			if (holder.activity.billResult.error_code == 701) {
				Thread.sleep(5 * 1000);
				holder.activity.billResult = ObtainData.getBillResult(
						holder.activity.mContext, AgentApp.mUser,
						AgentApp.mPayOrder);
			}
			holder.activity.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			// The 17 toast tells the user to check their orders rather than pay again.
			holder.activity.handler.sendEmptyMessage(17);
			e.printStackTrace();
		}
	}
}
