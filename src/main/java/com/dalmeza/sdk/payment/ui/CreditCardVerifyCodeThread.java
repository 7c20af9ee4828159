/*
 * Runs the payment confirmation off the UI thread and reports back through the activity's handler:
 * message 5 after confirmPay is stored, 18 if the call throws.
 */
package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class CreditCardVerifyCodeThread extends Thread
{
    final CreditCardActivity activity;

    CreditCardVerifyCodeThread(CreditCardActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            activity.confirmPay = ObtainData.confirmPay(activity.payResult);
            activity.handler.sendEmptyMessage(5);
        }
        catch (Exception exception)
        {
            activity.handler.sendEmptyMessage(18);
        }
    }
}
