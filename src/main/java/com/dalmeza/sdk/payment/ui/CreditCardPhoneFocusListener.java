package com.dalmeza.sdk.payment.ui;

import android.view.View;

/**
 * Shows the phone delete icon only while that field has focus. Otherwise it goes INVISIBLE, so
 * the space is kept.
 */
final class CreditCardPhoneFocusListener implements android.view.View.OnFocusChangeListener {
    final CreditCardActivity activity;

    CreditCardPhoneFocusListener(CreditCardActivity activity) {
        
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.deletePhoneIcon.setVisibility(View.VISIBLE);
            return;
        } else 
        {
            activity.deletePhoneIcon.setVisibility(View.INVISIBLE);
            return;
        }
    }
}
