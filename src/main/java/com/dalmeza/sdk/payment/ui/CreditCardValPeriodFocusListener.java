package com.dalmeza.sdk.payment.ui;

import android.view.View;

/**
 * Shows the validity-period delete icon only while that field has focus. 0 is VISIBLE and 4 is
 * INVISIBLE, which keeps the layout still.
 */
final class CreditCardValPeriodFocusListener implements android.view.View.OnFocusChangeListener {
    final CreditCardActivity activity;

    CreditCardValPeriodFocusListener(CreditCardActivity creditcardactivity) {
        
        activity = creditcardactivity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.deleteValPeriodIcon.setVisibility(0);
            return;
        } else 
        {
            activity.deleteValPeriodIcon.setVisibility(4);
            return;
        }
    }
}
