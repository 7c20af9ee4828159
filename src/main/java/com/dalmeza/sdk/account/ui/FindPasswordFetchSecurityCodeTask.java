/*
 * A background thread that asks the server for a password-reset code for the activity's username.
 * The reply goes to the activity's handler as message 3, or ERROR if the request throws.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

final class FindPasswordFetchSecurityCodeTask extends Thread {
	final FindPasswordActivity activity;

	FindPasswordFetchSecurityCodeTask(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.handler.obtainMessage(3, ObtainData.getFindPasswordCode(activity.mContext, activity.username)).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(FindPasswordActivity.ERROR);
		}
	}
}
