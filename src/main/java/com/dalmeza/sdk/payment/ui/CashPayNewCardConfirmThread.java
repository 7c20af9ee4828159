/*
 * Confirms a new-card payment off the main thread. It posts the stored payResult's params to its
 * confirm address and stores the reply in confirmPay, then sends message 3. Any exception sends
 * 18.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class CashPayNewCardConfirmThread extends Thread {
	
	final CashPayHandler holder;
	 
	CashPayNewCardConfirmThread(CashPayHandler holder){
		this.holder = holder;
	}

	@Override
	public void run() {
		try {
			// payResult must already be set; CashPayNewCardPayThread sets it before sending
			// message 2.
			holder.activity.confirmPay = ObtainData.confirmPay(holder.activity.payResult);
			holder.activity.handler.sendEmptyMessage(3);
		}
		catch (Exception e) {
			holder.activity.handler.sendEmptyMessage(18);
		}
	}
}
