/*
 * A background thread that requests a login code for the activity's phone number. It posts the
 * server's text as FETCHSMSRESULT, whose handler shows it and starts the resend countdown; errors
 * post ERROR.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class LoginFetchSecurityCodeTask extends Thread {
	final LoginActivity activity;

	LoginFetchSecurityCodeTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.handler.obtainMessage(LoginActivity.FETCHSMSRESULT,
					ObtainData.getLoginCode(activity.mContext, activity.phoneNumber)).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(LoginActivity.ERROR);
		}
	}
}
