/*
 * Shows the outcome of a coin recharge run on YayaPayThread: message 2 re-enables the pay button
 * and reports success or failure, and message 3 reports a network error and closes the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.ToastUtil;

final class YayaPayHandler extends Handler {
	final YayaPayActivity activity;

	YayaPayHandler(YayaPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 2:
			activity.payButton.setEnabled(true);
			if (activity.confirmPay.success == 0) {
				ToastUtil.showSuccess(activity.mContext,
						"充值成功");
				activity.onSuccess(AgentApp.mUser,
						AgentApp.mPayOrder, 1);
				return;
			}
			ToastUtil.showError(activity.mContext,
					"充值失败");
			activity.onError(0);
			return;
		// Case 3 leaves the switch and reaches the network-error toast below; any other code has
		// already returned at default.
		case 3:
		}
		Toast.makeText(activity.mContext, "网络连接错误,请重新连接",
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
