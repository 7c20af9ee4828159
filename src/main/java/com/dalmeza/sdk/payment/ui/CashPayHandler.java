/*
 * Handles the results that worker threads post for a cash payment and drives the next step on the
 * main thread. Each message first closes the progress dialog, then reads the result object the
 * sender stored on the activity: payResult, confirmPay or billResult. A good first result either
 * fills payResult.params and starts CashPayNewCardConfirmThread (message 2) or asks for a
 * verification code (FIRSTRESULTKUAI). A good confirmation (3) starts CashPayBillPollThread, and
 * its bill result (6) ends in onSuccess. Failures and unknown codes end in onError(0).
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

final class CashPayHandler extends Handler {
    final CashPayActivity activity;

    CashPayHandler(final CashPayActivity activity) {
        super();
        this.activity = activity;
        
    }

    public final void handleMessage(Message msg) {
        DialogUtil.dismissDialog();
        switch (msg.what) {
        case 2:
            // success 1 is the failure path: report error code 0 and show the server message. A
            // value other than 0 or 1 does nothing beyond closing the dialog.
            if (activity.payResult.success == 1) {
                activity.onError(0);
                ToastUtil.showError(activity.mContext, activity.payResult.error_msg);
                break;
            }
            if (activity.payResult.success == 0) {
                // The entered card, password, name, phone and ID number go into payResult.params,
                // with the session uid, token, game id and version 1, before the confirm thread is
                // started with this handler.
                activity.payResult.params.put("cardno", activity.cardNumber);
                activity.payResult.params.put("password", activity.password);
                activity.payResult.params.put("realname", activity.name);
                activity.payResult.params.put("phone", activity.phone);
                activity.payResult.params.put("idno", activity.cardId);
                // uid is appended to an empty StringBuilder to get its string form.
                activity.payResult.params.put("uid", (new StringBuilder()).append(AgentApp.mUser.uid).toString());
                activity.payResult.params.put("token", AgentApp.mUser.token);
                activity.payResult.params.put("app_id", DeviceUtil.getGameId(activity.mContext));
                activity.payResult.params.put("ver", "1");
                (new CashPayNewCardConfirmThread(this)).start();
            }
            break;

        case 10: // '\n'
            ToastUtil.showError(activity.mContext, "获取支付结果失败");
            break;

        // On success the order id is taken from p2_Order before CashPayBillPollThread starts, so
        // mPayOrder.id holds it for the poll.
        case 3:
            if (activity.confirmPay != null) {
                if (activity.confirmPay.success == 1) {
                    activity.onError(0);
                    ToastUtil.showError(activity.mContext, activity.confirmPay.error_msg);
                    break;
                }
                if (activity.confirmPay.success == 0) {
                    DialogUtil.showDialog(activity.mContext, "支付结果确认中...");
                    AgentApp.mPayOrder.id = (String)activity.payResult.params.get("p2_Order");
                    (new CashPayBillPollThread(this)).start();
                }
            }
            break;

        case CashPayActivity.FIRSTRESULTKUAI:
            if (activity.payResult.success == 1) {
                activity.onError(0);
                ToastUtil.showError(activity.mContext, activity.payResult.error_msg);
                break;
            }
            if (activity.payResult.success == 0)
                activity.sendVerifyCode();
            break;

        case 5:
            if (activity.confirmPay != null)
                if (activity.confirmPay.success == 1) {
                    // The code dialog and its three listeners are built only once; later code-5
                    // messages reuse and reshow the same dialog.
                    if (activity.codeDialog == null) {
                        activity.codeDialog = new CodeDialog(activity.mContext);
                        activity.codeDialog.setCancelable(false);
                        activity.codeDialog.setLoadText(activity.confirmPay.error_msg);
                        activity.codeEdit = activity.codeDialog.getCodeEdit();
                        activity.getCodeButton = activity.codeDialog.getCodeBtn();
                        activity.codeDialog.setPayNow(new SmsConfirmClickListener(this));
                        activity.codeDialog.setGetCode(new CashPayGetCodeClickListener(this));
                        activity.codeDialog.setOnDismissListener(new CodeDialogDismissListener(this));
                    }
                    activity.codeDialog.show();
                    if (activity.mCodeCountDown == null)
                        activity.mCodeCountDown = new CodeCountDown(60000L, 1000L, activity.getCodeButton);
                    activity.mCodeCountDown.start();
                }
            break;

        case 6:
            if (activity.billResult != null) {
                if (activity.billResult.success == 1) {
                    ToastUtil.showError(activity.mContext, activity.billResult.error_msg);
                    activity.onError(0);
                    break;
                }
                // On success the pay dialog is dismissed if it is showing, the server body is
                // shown, and onSuccess reports the current user and order with a value of 1.
                if (activity.billResult.success == 0) {
                    if (activity.payDialog != null && activity.payDialog.isShowing())
                        activity.payDialog.dismiss();
                    ToastUtil.showSuccess(activity.mContext, activity.billResult.body);
                    activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
                }
            }
            break;

        // 17 shows a long toast telling the user to check their orders and not to pay twice, then
        // reports error 0.
        case 17:
            Toast.makeText(activity.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。", Toast.LENGTH_LONG).show();
            activity.onError(0);
            break;

        case 7:
            // msg.obj must hold an Integer, or the cast throws. With 42 the button reads 重新获取(42);
            // at 0 or below it is reset, enabled again, and onCountDownFinished runs.
            int time = ((Integer) msg.obj).intValue();
            if (activity.getCodeButton != null) {
                if (time > 0) {
                    activity.getCodeButton.setText("重新获取(" + time + ")");
                    break;
                }
                activity.getCodeButton.setText("获取验证码");
                activity.getCodeButton.setEnabled(true);
                activity.onCountDownFinished();
            }
            break;

        // Any code not listed, such as 18, shows a retry toast and reports error 0.
        default:
            Toast.makeText(activity.mContext, "数据异常，请再次支付。", Toast.LENGTH_LONG).show();
            activity.onError(0);
            break;
        }
    }
}
