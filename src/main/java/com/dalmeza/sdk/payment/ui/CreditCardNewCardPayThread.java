/*
 * Sends the credit card payment for the global order and user off the main thread, with the
 * activity's phone number and the order's pay type. The reply goes into payResult before message 2
 * is sent; any exception sends 18 instead.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class CreditCardNewCardPayThread extends Thread {
    final CreditCardActivity activity;
    CreditCardNewCardPayThread(final CreditCardActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        try {
			activity.payResult = ObtainData.creditCardPayment(activity.mContext, AgentApp.mPayOrder, AgentApp.mUser, activity.phoneNum, AgentApp.mPayOrder.paytype);
			activity.handler.sendEmptyMessage(2);
        } catch (Exception e) {
        	activity.handler.sendEmptyMessage(18);
        }
    }
}
