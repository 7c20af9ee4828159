package com.dalmeza.sdk.account.ui;

import android.view.View;

import com.dalmeza.sdk.account.dao.UserDao;

/**
 * Leaving the name field fills in the password remembered for that name (none: empty).
 */
final class UsernameFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	UsernameFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) return;
		activity.passwordInput.setText(UserDao.getInstance(activity.mContext).getPassword(
				activity.usernameInput.getText().toString().trim()));
	}
}
