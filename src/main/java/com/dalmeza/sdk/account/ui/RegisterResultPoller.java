/*
 * A countdown timer that starts a server check for the one-key registration on each tick.
 */
package com.dalmeza.sdk.account.ui;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.payment.engine.ObtainData;
import com.dalmeza.sdk.utils.DialogUtil;

/**
 * Asks every 3 seconds, for a minute, for the account the phone's one-key registration made;
 * the first found logs in (LOGINSECURITYRESULT).
 */
final class RegisterResultPoller extends CountDownTimer {
	final LoginActivity activity;

	RegisterResultPoller(LoginActivity activity) {
		super(60 * 1000, 3000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The token is read on the main thread before the thread starts, so each request of a tick
		// uses one fixed value.
		final String token = activity.smsToken;
		new Thread() {
			@Override
			public void run() {
				try {
					User user = ObtainData.getRegisterResult(activity.mContext, token);
					// A non-zero success and a thrown error are both ignored, and the next tick
					// simply asks again.
					if (user.success == 0) activity.handler.obtainMessage(LoginActivity.LOGINSECURITYRESULT, user).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onFinish() {
		DialogUtil.dismissDialog();
		Toast.makeText(activity.mContext, "注册超时,请重试", Toast.LENGTH_SHORT).show();
	}
}
