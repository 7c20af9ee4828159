/*
 * A background thread for password login. The server's User is stored on the activity and posted
 * as LOGINPASSWORDRESULT, whose handler passes the typed password on to be remembered; errors post
 * ERROR.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class LoginTask extends Thread {
	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.currentUser = ObtainData.login(activity.mContext, activity.username, activity.password);
			activity.handler.obtainMessage(LoginActivity.LOGINPASSWORDRESULT, activity.currentUser).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(LoginActivity.ERROR);
		}
	}
}
