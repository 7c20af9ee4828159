package com.dalmeza.sdk.payment.ui;

import android.view.View;

/**
 * Shows the delete icon only while the card number field has focus. Otherwise it goes
 * INVISIBLE, so the icon keeps its space.
 */
final class CreditCardNumberFocusListener implements android.view.View.OnFocusChangeListener {
    final CreditCardActivity activity;

    CreditCardNumberFocusListener(CreditCardActivity activity) {
        
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.deleteCardIcon.setVisibility(View.VISIBLE);
            return;
        } else 
        {
            activity.deleteCardIcon.setVisibility(View.INVISIBLE);
            return;
        }
    }
}
