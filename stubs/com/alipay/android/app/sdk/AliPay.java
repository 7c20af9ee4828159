/*
 * Stand-in for Alipay's payment SDK (com.alipay.android.app.sdk.AliPay), which can't be had here:
 * pay() hands the order to the wallet app and returns the wallet's result text
 * resultStatus={..};memo={..};result={..}. No wallet can take money here, so the payment ends unpaid
 * (the user backs out, 6001) unless a test's own call says the user pays (9000, the signed order
 * echoed back as the result).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.app.util.Utils;

public class AliPay {
	/** Set by a test: the user confirms the payments in the wallet. */
	public static boolean userPays;

	private final Activity activity;

	public AliPay(Activity activity, Handler handler) {
		this.activity = activity;
	}

	public String pay(String orderInfo) {
		if (!Utils.isExistMsp(activity)) {
			return "resultStatus={4000};memo={系统异常};result={}";
		}
		if (!userPays || !orderInfo.contains("out_trade_no=\"")) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}
