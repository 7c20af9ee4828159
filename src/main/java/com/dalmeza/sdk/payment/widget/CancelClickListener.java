/*
 * A click listener that dismisses the YayaDialog it was built with, whichever view it is attached
 * to.
 */
package com.dalmeza.sdk.payment.widget;

import android.view.View;

/**
 * YayaDialog's default cancel: closes the dialog.
 */
public class CancelClickListener implements View.OnClickListener {
	final YayaDialog dialog;

	public CancelClickListener(YayaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
