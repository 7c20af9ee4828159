/*
 * Runs the credit-card payment flow on the main thread, one step per message. Message 2 checks the
 * first payment reply and adds card and account fields to its params for
 * CreditCardConfirmPayThread, which answers with 3. Message 3 sets the order id and starts
 * CreditCardBillPollThread, which answers with 6, and 6 reports the final outcome. FIRSTRESULTKUAI
 * requests a verification code, and 5 shows the SMS dialog, whose confirm button also leads back
 * to 3. Codes 10 and 17 and any unlisted code end the activity.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.widget.CodeDialog;
import com.dalmeza.sdk.utils.CodeCountDown;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ToastUtil;

final class CreditCardHandler extends Handler {
	final CreditCardActivity activity;

	CreditCardHandler(CreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message first dismisses the progress dialog that was shown while the background
		// request ran.
		DialogUtil.dismissDialog();
		switch (msg.what) {
		case 2:
			if (activity.payResult.success == 1) {
				activity.onError(0);
				ToastUtil.showError(activity.mContext,
						activity.payResult.error_msg);
				break;
			}
			// A success value other than 0 or 1 takes no action here.
			if (activity.payResult.success == 0) {
				activity.payResult.params.put("cardno",
						activity.cardNum);
				activity.payResult.params.put("validthru",
						activity.validPeriod);
				activity.payResult.params.put("cvv2",
						activity.idNum);
				activity.payResult.params.put("mobile",
						activity.phoneNum);
				// Adding an empty string turns the uid into text for the params.
				activity.payResult.params.put("uid",
						AgentApp.mUser.uid + "");
				activity.payResult.params.put("token",
						AgentApp.mUser.token);
				activity.payResult.params.put("app_id",
						DeviceUtil.getGameId(activity.mContext));
				activity.payResult.params.put("ver", "1");
				new CreditCardConfirmPayThread(this).start();
			}
			break;
		case 3:
			if (activity.confirmPay != null) {
				if (activity.confirmPay.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext,
							activity.confirmPay.error_msg);
					break;
				}
				if (activity.confirmPay.success == 0) {
					// The progress dialog is shown again because the poll waits at least 6
					// seconds; the next message, 6 or 17, dismisses it.
					DialogUtil.showDialog(activity.mContext,
							"支付结果确认中...");
					// The poll reads AgentApp.mPayOrder, so its id is set from the p2_Order param
					// before the thread starts.
					AgentApp.mPayOrder.id = ((String) activity.payResult.params
							.get("p2_Order"));
					new CreditCardBillPollThread(this).start();
				}
			}
			break;
		case CreditCardActivity.FIRSTRESULTKUAI:
			if (activity.payResult.success == 1) {
				activity.onError(0);
				ToastUtil.showError(activity.mContext,
						activity.payResult.error_msg);
				break;
			}
			if (activity.payResult.success == 0) {
				activity.requestVerifyCode();
			}
			break;
		case 5:
			// payment needs an SMS code: show the code dialog and start the resend countdown
			if (activity.confirmPay != null && activity.confirmPay.success == 1) {
				// The dialog and its listeners are built once and reused on later shows.
				if (activity.codeDialog == null) {
					activity.codeDialog = new CodeDialog(
							activity.mContext);
					activity.codeDialog
							.setCancelable(false);
					activity.codeDialog
							.setLoadText(activity.confirmPay.error_msg);
					activity.codeEdit = activity.codeDialog
							.getCodeEdit();
					activity.getCodeButton = activity.codeDialog
							.getCodeBtn();
					activity.codeDialog
							.setPayNow(new CreditCardSmsConfirmClickListener(this));
					activity.codeDialog
							.setGetCode(new GetCodeClickListener(this));
					activity.codeDialog
							.setOnDismissListener(new CreditCardCodeDialogDismissListener(
									this));
				}
				activity.codeDialog.show();
				// The countdown is built once, 60000 ms in 1000 ms ticks, giving 60 one-second
				// steps on getCodeButton. It restarts on every show.
				if (activity.mCodeCountDown == null)
					activity.mCodeCountDown = new CodeCountDown(
							60000L, 1000L,
							activity.getCodeButton);
				activity.mCodeCountDown.start();
			}
			break;
		case 6:
			if (activity.billResult != null) {
				if (activity.billResult.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext,
							activity.billResult.error_msg);
					break;
				}
				if (activity.billResult.success == 0) {
					activity.onSuccess(
							AgentApp.mUser,
							AgentApp.mPayOrder, 1);
					ToastUtil.showSuccess(activity.mContext,
							activity.billResult.body);
					// After a success, the activity's own dialog is closed if it is still open.
					if ((activity.dialog != null)
							&& (activity.dialog.isShowing()))
						activity.dialog.dismiss();
				}
			}
			break;
		case 10:
			ToastUtil.showError(activity.mContext, "获取支付结果失败");
			activity.finish();
			break;
		// A failed poll sends 17, when the payment may already have gone through; the 1 is
		// Toast.LENGTH_LONG.
		case 17:
			Toast.makeText(activity.mContext,
					"数据异常，请到我的订单查看是否付款成功，请勿重复付款。", 1).show();
			activity.finish();
			break;
		// Message 18, which the payment and confirm threads send on exceptions, lands here.
		default:
			Toast.makeText(activity.mContext, "数据异常，请再次支付。", Toast.LENGTH_LONG)
					.show();
			activity.finish();
			break;
		}
	}
}
