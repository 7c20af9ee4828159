package com.dalmeza.sdk.account.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;
import com.dalmeza.sdk.utils.SIMCardUtil;

/**
 * Hands the server the token this phone just texted; RegisterResultPoller then asks for the account.
 */
final class PhoneRegisterTask extends Thread {
	final LoginActivity activity;

	PhoneRegisterTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			ObtainData.phoneRegister(activity.mContext, SIMCardUtil.getNativePhoneNumber(activity.mContext), activity.smsToken);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(LoginActivity.ERROR);
		}
	}
}
