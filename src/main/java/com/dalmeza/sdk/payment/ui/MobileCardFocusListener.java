package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class MobileCardFocusListener implements android.view.View.OnFocusChangeListener {
    final MobileCardActivity activity;

    MobileCardFocusListener(MobileCardActivity mobilecardactivity) {
        
        activity = mobilecardactivity;
    }

    /**
     * Shows the delete icon only while the card field has focus. 0 is VISIBLE and 4 is INVISIBLE,
     * so the layout is kept.
     */
    public final void onFocusChange(View view, boolean flag) {
        if (flag) {
            activity.deleteCardIcon.setVisibility(0);
            return;
        } else 
        {
            activity.deleteCardIcon.setVisibility(4);
            return;
        }
    }
}
