/*
 * Confirm button of the cash-pay SMS dialog: checks the typed code, adds it to the request params
 * and starts the confirm request under a progress dialog.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.Toast;

import com.dalmeza.sdk.utils.DialogUtil;

final class SmsConfirmClickListener implements View.OnClickListener {
	final CashPayHandler handler;

	SmsConfirmClickListener(CashPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		String code = handler.activity.codeEdit.getText().toString().trim();
		// Trimming first means a code of only spaces counts as empty and is rejected with a toast.
		if (("".equals(code)) || (code.length() == 0)) {
			Toast.makeText(handler.activity.mContext, "请输入验证码", Toast.LENGTH_LONG).show();
			return;
		}
		// The code joins the payResult params, which CashPaySmsConfirmThread sends with the confirm
		// request.
		handler.activity.payResult.params.put("smscode", code);
		DialogUtil.showDialog(handler.activity.mContext, "正在请求支付...");
		new CashPaySmsConfirmThread(this).start();
	}
}
