/*
 * Turns the codes posted to PaymentActivity into its outcome: a bill result (5) ends in onError or
 * onSuccess with a toast, while 17 and every other code show a long toast and finish the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ToastUtil;

final class PaymentResultHandler extends Handler {

	final PaymentActivity activity;

	PaymentResultHandler(PaymentActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// The progress dialog is cleared first, whatever the code.
		DialogUtil.dismissDialog();
		switch (msg.what) {
		case 5: {
			// A null billResult, or a success value other than 0 or 1, leaves the activity open
			// with no feedback.
			if (activity.billResult != null) {
				if (activity.billResult.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext,
							activity.billResult.error_msg);
				} else if (activity.billResult.success == 0) {
					activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
					ToastUtil.showSuccess(activity.mContext,
							activity.billResult.body);
				}
			}
			break;
		}
		case 17: {
			Toast.makeText(activity.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。",
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
		default:
			Toast.makeText(activity.mContext, "数据异常，请再次支付。",
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
	}
}
