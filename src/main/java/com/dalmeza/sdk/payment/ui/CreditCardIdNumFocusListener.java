package com.dalmeza.sdk.payment.ui;

import android.view.View;

/**
 * Shows the ID number delete icon only while that field has focus. 0 is VISIBLE and 4 is
 * INVISIBLE, so the layout is unchanged.
 */
final class CreditCardIdNumFocusListener implements android.view.View.OnFocusChangeListener {
    final CreditCardActivity activity;

    CreditCardIdNumFocusListener(CreditCardActivity creditcardactivity) {
        
        activity = creditcardactivity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.deleteIdNumIcon.setVisibility(0);
            return;
        } else 
        {
            activity.deleteIdNumIcon.setVisibility(4);
            return;
        }
    }
}
