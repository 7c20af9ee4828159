package com.dalmeza.sdk.payment.ui;

import android.view.View;

/**
 * Shows the validity-period delete icon only while that field has focus. Otherwise it goes
 * INVISIBLE, which keeps the layout still.
 */
final class CreditCardValPeriodFocusListener implements android.view.View.OnFocusChangeListener {
    final CreditCardActivity activity;

    CreditCardValPeriodFocusListener(CreditCardActivity activity) {
        
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.deleteValPeriodIcon.setVisibility(View.VISIBLE);
            return;
        } else 
        {
            activity.deleteValPeriodIcon.setVisibility(View.INVISIBLE);
            return;
        }
    }
}
