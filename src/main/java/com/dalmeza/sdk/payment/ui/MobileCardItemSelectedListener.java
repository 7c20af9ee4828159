/*
 * Keeps the activity's selectedMoney in step with the spinner by copying the moneyOptions entry at
 * the chosen position.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;

final class MobileCardItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MobileCardActivity activity;

	MobileCardItemSelectedListener(MobileCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes moneyOptions directly, so the array must match the adapter's order
		// and length.
		activity.selectedMoney = activity.moneyOptions[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
