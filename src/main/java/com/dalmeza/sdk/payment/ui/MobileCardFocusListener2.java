package com.dalmeza.sdk.payment.ui;

import android.view.View;

final class MobileCardFocusListener2 implements View.OnFocusChangeListener {

	final MobileCardActivity activity;

	MobileCardFocusListener2(MobileCardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.deletePasswordIcon.setVisibility(View.VISIBLE);
		} else {
			activity.deletePasswordIcon.setVisibility(View.INVISIBLE);
		}
	}
}
