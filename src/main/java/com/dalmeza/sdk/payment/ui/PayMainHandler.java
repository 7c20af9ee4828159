/*
 * Handles, on the thread that owns it, the codes posted by PayMainActivity's worker threads and
 * drives the payment flow from them. A pay reply (3) either shows its error or opens
 * PaymentActivity. An Alipay reply (5) with status 9000 starts PayMainBillQueryThread, whose
 * result (6) ends in onSuccess or onError. Code 7 starts AliPayThread when the pay reply
 * succeeded, and failure codes only show a long toast.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.AlipayResult;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ToastUtil;

final class PayMainHandler extends Handler {
	final PayMainActivity activity;

	PayMainHandler(PayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message first clears the progress dialog and loading bar; this is also how the
		// confirmation dialog shown in case 5 closes once 6 or 17 arrives.
		DialogUtil.dismissDialog();
		activity.loadingBar.setVisibility(View.INVISIBLE);
		switch (msg.what) {
		case 2:
			break;

		case 3:
			// A success of 1 shows the error; 0 opens PaymentActivity for result with request code
			// 0, adding CLEAR_TOP for post; any other value or method does nothing.
			if (activity.payResult.success == 1) {
				ToastUtil.showError(activity.mContext,
						activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				if ("get".equals(activity.payResult.method)) {
					Intent intent = new Intent(activity.mContext,
							PaymentActivity.class);
					intent.putExtra("result", activity.payResult);
					activity.startActivityForResult(intent, 0);
				} else if ("post".equals(activity.payResult.method)) {
					Intent intent = new Intent(activity.mContext,
							PaymentActivity.class);
					intent.putExtra("result", activity.payResult);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivityForResult(intent, 0);
				}
			}
			break;

		case 4:
			break;

		case 5:
			String alipayResult = (String) msg.obj;
			AlipayResult zfbresult = new AlipayResult(alipayResult);
			if ("9000".equals(zfbresult.getResultStatus())) {
				// The order id is replaced with the trade number Alipay reports before the bill
				// query reads AgentApp.mPayOrder.
				AgentApp.mPayOrder.id = zfbresult.getOutTradeNo();
				DialogUtil.showDialog(activity.mContext, "支付结果确认中...");
				new PayMainBillQueryThread(this).start();
			} else {
				activity.onError(0);
				ToastUtil.showError(activity.mContext, zfbresult.getResult());
			}
			break;

		case 6:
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

		case 7:
			if (activity.payResult.success == 1) {
				activity.onError(0);
				ToastUtil.showError(activity.mContext,
						activity.payResult.error_msg);
			} else if (activity.payResult.success == 0) {
				new AliPayThread(this).start();
			}
			break;

		case 17:
			Toast.makeText(activity.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。",
					Toast.LENGTH_LONG).show();
			break;

		case 19:
			Toast.makeText(activity.mContext, "支付宝快捷支付出现异常,请删除后重试",
					Toast.LENGTH_LONG).show();
			break;

		default:
			Toast.makeText(activity.mContext, "数据异常，请再次支付。",
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
