package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.receiver.AuthNumReceiver;

final class AuthCodeListener implements AuthNumReceiver.MessageListener
{
    final CreditCardActivity activity;

    AuthCodeListener(CreditCardActivity activity)
    {
        this.activity = activity;
    }

    public final void onReceived(String code)
    {
        // Codes that arrive while the activity has no code input field are dropped.
        if (activity.codeEdit != null)
            activity.codeEdit.setText(code);
    }
}
