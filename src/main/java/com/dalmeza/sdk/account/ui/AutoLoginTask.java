/*
 * A background thread that logs in after a password reset. The server's User goes to the handler
 * as message 8, and a thrown error posts ERROR instead.
 */
package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

/**
 * Logs in with the password just reset (message 8 with the User).
 */
final class AutoLoginTask extends Thread {
	final FindPasswordLoginClickListener listener;

	AutoLoginTask(FindPasswordLoginClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Reads name, password and context through the handler's activity, so these must be set
		// before the thread starts.
		FindPasswordActivity activity = listener.handler.activity;
		try {
			listener.handler.obtainMessage(8, ObtainData.login(activity.mContext, activity.username, activity.newPassword)).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			listener.handler.sendEmptyMessage(FindPasswordActivity.ERROR);
		}
	}
}
