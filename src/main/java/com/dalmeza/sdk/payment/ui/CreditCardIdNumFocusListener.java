package com.dalmeza.sdk.payment.ui;

import android.view.View;

/**
 * Shows the ID number delete icon only while that field has focus. Otherwise it goes
 * INVISIBLE, so the layout is unchanged.
 */
final class CreditCardIdNumFocusListener implements android.view.View.OnFocusChangeListener {
    final CreditCardActivity activity;

    CreditCardIdNumFocusListener(CreditCardActivity activity) {
        
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.deleteIdNumIcon.setVisibility(View.VISIBLE);
            return;
        } else 
        {
            activity.deleteIdNumIcon.setVisibility(View.INVISIBLE);
            return;
        }
    }
}
