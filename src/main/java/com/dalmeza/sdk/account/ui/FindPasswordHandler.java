/*
 * Applies background results to FindPasswordActivity on the thread whose looper it was created
 * with. Every message first closes the progress dialog, then acts on msg.what: 3 starts the code
 * countdown, 7 reports the reset result, 8 completes an automatic login, and ERROR shows a network
 * toast.
 */
package com.dalmeza.sdk.account.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.CodeCountDown;
import com.dalmeza.sdk.utils.DialogUtil;

final class FindPasswordHandler extends Handler {
	final FindPasswordActivity activity;

	FindPasswordHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Runs for every message, including unknown codes, so the dialog opened by onClick always
		// closes.
		DialogUtil.dismissDialog();
		switch (msg.what) {
		case 3:		//获取验证码结果
			activity.getSecurityButton.setEnabled(false);
			activity.codeSent  = true;
			Toast.makeText(activity.mContext, (String)msg.obj, Toast.LENGTH_LONG).show();
			// The countdown is created once (60 000 ms with 1 000 ms ticks, bound to the get-code
			// button) and restarted on later sends.
			if(activity.mCodeCountDown == null)activity.mCodeCountDown = new CodeCountDown(60 * 1000, 1000,activity.getSecurityButton);
			activity.mCodeCountDown.start();
			
			break;
		case 7:		//找回密码结果返回
			// Success means resultMessage matches the success text exactly; any other text is
			// shown as a toast as it stands.
			if("操作成功".equals(activity.resultMessage)){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
				builder.setMessage("您的新密码为:"+activity.newPassword+",请牢记");
				builder.setNegativeButton("取消",new FindPasswordCancelClickListener(this));
				builder.setPositiveButton("立即登录",new FindPasswordLoginClickListener(this));
				builder.create().show();
			}else{
				Toast.makeText(activity.mContext, activity.resultMessage, Toast.LENGTH_SHORT).show();
			}
			break;
		
		case 8:					//自动登陆
			User user = (User)msg.obj;
			if(user != null){
				// success 0 means the login worked. The user is stored globally, onSuccess(user,
				// 1) forwards it and finishes the activity, then DalmeZa.init runs. A null user is
				// ignored.
				if(user.success == 0){
					Toast.makeText(activity.mContext, user.body, Toast.LENGTH_SHORT).show();
					AgentApp.mUser = user;
					activity.onSuccess(user, 1);
					DalmeZa.init(activity);
				}else{
					Toast.makeText(activity.mContext, user.body, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case FindPasswordActivity.ERROR:		//网络错误
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
