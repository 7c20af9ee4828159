/*
 * Runs on the UI thread and moves OtherWayActivity through its payment steps as its worker threads
 * report in. Each step reads the result that the thread stored on the activity. A success value of
 * 1 reports an error through onError(0) and a toast, and 0 starts the next thread. Code 17 and any
 * unknown code close the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ToastUtil;

/**
 * OtherWayActivity's steps, as MobileCardHandler's: 3 order placed, 4 card confirmed, 5 bill
 * result.
 */
final class OtherWayHandler extends Handler {
	final OtherWayActivity activity;

	OtherWayHandler(OtherWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message closes the waiting dialog first, so the step that starts the bill query
		// opens a new one.
		DialogUtil.dismissDialog();
		switch (msg.what) {
		// payResult must already be set before 3 is sent. A success value other than 0 or 1 does
		// nothing.
		case 3:
			if (activity.payResult.success == 1) {
				activity.onError(0);
				ToastUtil.showError(activity.mContext, activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				// The card amount, number and password, the user's uid and token, and the
				// configured app id are added to the params returned by the order call before
				// confirmation.
				activity.payResult.params.put("pa7_cardAmt", activity.selectedMoney);
				activity.payResult.params.put("pa8_cardNo", activity.cardNum);
				activity.payResult.params.put("pa9_cardPwd", activity.cardPassword);
				activity.payResult.params.put("uid", AgentApp.mUser.uid + "");
				activity.payResult.params.put("token", AgentApp.mUser.token);
				activity.payResult.params.put("app_id", DeviceUtil.getGameId(activity.mContext));
				new OtherWayConfirmPayThread(this).start();
			}
			break;
		case 4:
			if (activity.confirmPay != null) {
				if (activity.confirmPay.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext, activity.confirmPay.error_msg);
				} else if (activity.confirmPay.success == 0) {
					DialogUtil.showDialog(activity.mContext, "支付结果确认中...");
					// The bill query reads AgentApp.mPayOrder, so the order id has to be copied
					// from the params before that thread starts.
					AgentApp.mPayOrder.id = (String) activity.payResult.params.get("p2_Order");
					new OtherWayBillQueryThread(this).start();
				}
			}
			break;
		case 5:
			if (activity.billResult != null) {
				if (activity.billResult.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext, activity.billResult.error_msg);
				} else if (activity.billResult.success == 0) {
					// Result code 1 is passed to onSuccess together with the current user and
					// order.
					activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
					ToastUtil.showSuccess(activity.mContext, activity.billResult.body);
				}
			}
			break;
		case 17:
			Toast.makeText(activity.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。",
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		// Any other code, including 18 from a failed request thread, shows a retry toast and
		// closes the activity.
		default:
			Toast.makeText(activity.mContext, "数据异常，请再次支付。", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
	}
}
