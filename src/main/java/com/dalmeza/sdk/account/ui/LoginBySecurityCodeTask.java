/*
 * A background thread for code login. It stores the server's User on the activity and posts it as
 * LOGINSECURITYRESULT; a thrown error posts ERROR instead.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class LoginBySecurityCodeTask extends Thread {
	final LoginActivity activity;

	LoginBySecurityCodeTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.currentUser = ObtainData.loginByCode(activity.mContext, activity.phoneNumber, activity.securityCode);
			activity.handler.obtainMessage(LoginActivity.LOGINSECURITYRESULT, activity.currentUser).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(LoginActivity.ERROR);
		}
	}
}
