package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.receiver.AuthNumReceiver;

/**
 * A code that arrives by text goes into the code field.
 */
final class LoginSmsListener implements AuthNumReceiver.MessageListener {
	final LoginActivity activity;

	LoginSmsListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceived(String message) {
		activity.securityCodeInput.setText(message);
	}
}
