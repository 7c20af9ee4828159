/*
 * A checkbox listener for LoginActivity; unchecking sets GONE, so the list also stops taking up
 * space.
 */
package com.dalmeza.sdk.account.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows or hides the remembered accounts.
 */
final class RememberUserCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	RememberUserCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.userListLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
