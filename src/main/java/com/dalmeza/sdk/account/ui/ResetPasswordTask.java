/*
 * A background thread that sends the name, code and new password to reset the password. It stores
 * the server's text on the activity before sending message 7, so the handler can read it; errors
 * post ERROR.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class ResetPasswordTask extends Thread {
	final FindPasswordActivity activity;

	ResetPasswordTask(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.resultMessage = ObtainData.resetPassword(activity.mContext, activity.username,
					activity.securityCode, activity.newPassword);
			activity.handler.sendEmptyMessage(7);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(FindPasswordActivity.ERROR);
		}
	}
}
