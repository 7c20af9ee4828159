/*
 * Closes the activity's tips dialog on any touch while it is showing, then returns false so the
 * touch still reaches the view's own handling.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener
{
    final CreditCardActivity activity;

    DismissTouchListener(CreditCardActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        if (activity.tipsDialog != null && activity.tipsDialog.isShowing())
            activity.tipsDialog.dismiss();
        return false;
    }
}
