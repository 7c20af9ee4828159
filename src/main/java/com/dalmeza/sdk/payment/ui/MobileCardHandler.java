/*
 * Main-thread handler for the mobile card flow. It closes the progress dialog, then acts on the
 * result a worker thread stored on the activity. A good first result (3) adds the card amount,
 * number, password and session values to payResult.params and starts MobileCardConfirmThread. A
 * good confirmation (4) stores p2_Order as the order id and starts MobileCardResultThread, whose
 * bill result (5) ends in onSuccess.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ToastUtil;

final class MobileCardHandler extends Handler {
	final MobileCardActivity activity;
	MobileCardHandler(final MobileCardActivity activity) {
		super();
		this.activity = activity;
        
    }

	public final void handleMessage(Message msg) {
		DialogUtil.dismissDialog();
		switch (msg.what) {
		case 3:
			// success 1 reports error 0 with the server message; values other than 0 and 1 are
			// ignored.
			if (activity.payResult.success == 1) {
				activity.onError(0);
				ToastUtil.showError(activity.mContext, activity.payResult.error_msg);
				break;
			}
			if (activity.payResult.success == 0) {
				activity.payResult.params.put("pa7_cardAmt", activity.selectedMoney);
                activity.payResult.params.put("pa8_cardNo", activity.cardNum);
                activity.payResult.params.put("pa9_cardPwd", activity.cardPassword);
                
                activity.payResult.params.put("uid", (new StringBuilder()).append(AgentApp.mUser.uid).toString());
                activity.payResult.params.put("token", AgentApp.mUser.token);
                activity.payResult.params.put("app_id", DeviceUtil.getGameId(activity.mContext));
				(new MobileCardConfirmThread(this)).start();

			}
			break;
		case 17:
			
			Toast.makeText(activity.mContext, "数据异常，请到我的订单查看是否付款成功，请勿重复付款。", Toast.LENGTH_LONG).show();
			// Code 17 and the default case close the screen with finish() rather than onError.
			activity.finish();
			break;
		case 4: //支付确认返回
			if (activity.confirmPay != null) {
				if (activity.confirmPay.success == 1) {
					activity.onError(0);
					ToastUtil.showError(activity.mContext, activity.confirmPay.error_msg);
					break;
				}
				if (activity.confirmPay.success == 0) {
					DialogUtil.showDialog(activity.mContext, "支付结果确认中...");
					AgentApp.mPayOrder.id=(String)activity.payResult.params.get("p2_Order");
					(new MobileCardResultThread(this)).start();
				}
			}
			break;
		case 5: //游戏币充值结果
			if (activity.billResult != null) {
				if (activity.billResult.success == 1) {
				    activity.onError(0);
				    ToastUtil.showError(activity.mContext, activity.billResult.error_msg);
					break;
				}
				if (activity.billResult.success == 0) {
				    // onSuccess runs before the success toast, with a value of 1.
				    activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
					ToastUtil.showSuccess(activity.mContext, activity.billResult.body);
					
				}
			}
			break;

		default:
			// Any other code, such as 18 from the confirm thread, asks the user to pay again.
			Toast.makeText(activity.mContext, "数据异常，请再次支付。", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
	}
}
