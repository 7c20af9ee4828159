/*
 * Spinner selection listener holding a CreditCardActivity. Both callbacks are empty, so selecting
 * or clearing an item changes no state.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;

final class CreditCardItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final CreditCardActivity activity;
    CreditCardItemSelectedListener(final CreditCardActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
    	
    }

    public final void onNothingSelected(AdapterView parent) {
    	
    }
}
