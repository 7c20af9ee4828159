/*
 * An account event callback; LoginHandler.login calls onSuccess with result code 1.
 */
package com.dalmeza.sdk.callback;

import com.dalmeza.sdk.domain.User;

public interface DalmeZaUserCallback {
	void onSuccess(User user, int resultCode);

	void onError(int errorCode);

	void onCancel();

	void onLogout();
}
