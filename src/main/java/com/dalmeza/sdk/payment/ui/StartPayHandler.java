/*
 * Decides how to pay once the balance refresh is done. When the user's balance covers the order
 * and paytype is 0, a coin payment dialog is shown; otherwise PayMainActivity opens and this
 * activity closes. The dialog's pay button leads to PayNowThread, whose reply comes back as
 * PAYRESULT, and its cancel button ends the flow.
 */
package com.dalmeza.sdk.payment.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.widget.YayaDialog;
import com.dalmeza.sdk.utils.ToastUtil;

import java.math.BigDecimal;

/**
 * Main-thread steps for StartPayActivity: RESULT after the balance refresh, PAYRESULT after a coin
 * payment, ERROR on a network error.
 */
final class StartPayHandler extends Handler {
	final StartPayActivity activity;

	StartPayHandler(StartPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case StartPayActivity.RESULT:
			// enough balance: pay with the account's own coins
			if ((Long.valueOf(AgentApp.mUser.money).longValue() >= AgentApp.mPayOrder.money.longValue())
					&& (AgentApp.mPayOrder.paytype == 0)) {
				activity.payDialog = new YayaDialog(
						activity.mContext);
				activity.payDialog.setCancelable(false);
				// Amounts are in hundredths: 300 shows as 3, while 250 is not a multiple of 100,
				// so it takes the decimal branch and shows as 2.50.
				if (AgentApp.mPayOrder.money.longValue() % 100L == 0L) {
					activity.payDialog.setLoadText("本次需要花费"
							+ AgentApp.mPayOrder.money.longValue() / 100L
							+ "丫丫币 ");
				} else {
					// A whole number divided by 100 at scale 2
					// is always exact.
					BigDecimal amount = new BigDecimal(
							AgentApp.mPayOrder.money.longValue()).divide(
							new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
					activity.payDialog.setLoadText("本次需要花费"
							+ amount.toString() + "丫丫币 ");
				}
				activity.payDialog.setBtnText("立即付款");
				activity.payDialog
						.setPayNow(new PayNowClickListener(this));
				activity.payDialog.setCancel(new CancelClickListener(this));
				activity.payDialog.show();
				return;
			}
			// Too little balance or a nonzero paytype hands the payment over to PayMainActivity.
			activity.startActivity(new Intent(
					activity.mContext, PayMainActivity.class));
			activity.finish();
			return;
		case StartPayActivity.PAYRESULT:
			// Only success 0 counts as paid; any other value is reported as a failed payment.
			if (activity.confirmPay.success == 0) {
				ToastUtil.showSuccess(activity.mContext, "付款成功");
				activity.onSuccess(AgentApp.mUser,
						AgentApp.mPayOrder, 1);
				return;
			}
			ToastUtil.showError(activity.mContext, "付款失败");
			activity.onError(0);
			return;
		// MoneyInfoThread and PayNowThread send ERROR on any exception.
		case StartPayActivity.ERROR:
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接",
					Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		default:
			return;
		}
	}
}
