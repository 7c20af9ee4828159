/*
 * Runs the AliPay SDK pay call off the UI thread, using the action string from the activity's pay
 * result, and posts the outcome to the activity's handler.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class AliPayThread extends Thread {
	final PayMainHandler holder;

	AliPayThread(PayMainHandler holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		try {
			AliPay alipay = new AliPay(holder.activity,
					holder.activity.handler);
			String result = alipay.pay(holder.activity.payResult.action);
			// Code 5 carries the raw result string in obj, which PayMainHandler parses; any
			// exception posts code 19 instead.
			Message msg = new Message();
			msg.obj = result;
			msg.what = 5;
			holder.activity.handler.sendMessage(msg);
		} catch (Exception e) {
			holder.activity.handler.sendEmptyMessage(19);
		}
	}
}
