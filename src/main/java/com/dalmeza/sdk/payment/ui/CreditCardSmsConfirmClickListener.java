/*
 * Confirm button of the credit-card SMS dialog: adds the trimmed code to payResult params as
 * smscode, shows a progress dialog and sends the confirm request on CreditCardSmsConfirmThread.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.Toast;

import com.dalmeza.sdk.utils.DialogUtil;

final class CreditCardSmsConfirmClickListener implements View.OnClickListener {
	final CreditCardHandler handler;

	CreditCardSmsConfirmClickListener(CreditCardHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		String code = handler.activity.codeEdit.getText().toString()
				.trim();
		// A blank or all-space entry only shows a toast, and nothing is sent.
		if (("".equals(code)) || (code.length() == 0)) {
			Toast.makeText(handler.activity.mContext, "请输入验证码", Toast.LENGTH_LONG).show();
			return;
		}
		handler.activity.payResult.params.put("smscode", code);
		DialogUtil.showDialog(handler.activity.mContext, "正在请求支付...");
		new CreditCardSmsConfirmThread(this).start();
	}
}
