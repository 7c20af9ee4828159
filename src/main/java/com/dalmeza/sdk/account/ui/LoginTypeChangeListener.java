/*
 * A radio-group listener that swaps LoginActivity's two login panels.
 */
package com.dalmeza.sdk.account.ui;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Shows the password login or the code login.
 */
final class LoginTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final LoginActivity activity;

	LoginTypeChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked button other than the password radio counts as code login, so exactly one of
		// the two layouts is visible.
		boolean byPassword = checkedId == activity.passwordLoginRadio.getId();
		activity.accountLayout.setVisibility(byPassword ? View.VISIBLE : View.GONE);
		activity.securityLayout.setVisibility(byPassword ? View.GONE : View.VISIBLE);
	}
}
