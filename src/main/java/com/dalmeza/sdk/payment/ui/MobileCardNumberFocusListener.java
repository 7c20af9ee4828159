package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class MobileCardNumberFocusListener implements View.OnFocusChangeListener {
    final MobileCardActivity activity;

    MobileCardNumberFocusListener(MobileCardActivity activity) {
        
        this.activity = activity;
    }

    /**
     * Shows the delete icon only while the card field has focus. INVISIBLE rather than GONE, so
     * the layout is kept.
     */
    public final void onFocusChange(View v, boolean hasFocus) {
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
