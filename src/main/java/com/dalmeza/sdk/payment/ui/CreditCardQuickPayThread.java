/*
 * Requests payment for the global order and user off the main thread, using the order's pay type.
 * The reply is stored in payResult before FIRSTRESULTKUAI is sent; any exception sends 18 instead.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

final class CreditCardQuickPayThread extends Thread {
    final CreditCardActivity activity;
    CreditCardQuickPayThread(final CreditCardActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        try {
			activity.payResult = ObtainData.payment(activity.mContext, AgentApp.mPayOrder, AgentApp.mUser, AgentApp.mPayOrder.paytype);
			activity.handler.sendEmptyMessage(CreditCardActivity.FIRSTRESULTKUAI);
        } catch (Exception e) {
        	activity.handler.sendEmptyMessage(18);
        }
    }
}
