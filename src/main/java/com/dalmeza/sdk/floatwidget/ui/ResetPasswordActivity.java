/*
 * Changes the logged-in user's password. onClick checks the new password's length and posts both
 * passwords on a worker thread. The RequestResult, or null when the request threw, goes to handler
 * on the main thread. The handler shows the server's body as a toast and closes the page when
 * is_success is 1.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.RequestResult;
import com.dalmeza.sdk.payment.engine.ObtainData;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * 修改密码: the old password and the new one.
 */
public class ResetPasswordActivity extends BaseActivity {
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	/**
	 * Runs on the main thread; a null msg.obj means the request threw.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RequestResult result = (RequestResult) msg.obj;
			if (result == null) {
				Toast.makeText(mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(mContext, result.body, Toast.LENGTH_SHORT).show();
			if (result.is_success == 1) {
				finish();
			}
		}
	};

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_resetpassword"));
	}

	@Override
	protected void init() {
		oldPasswordEdit = findViewById(ResourceUtil.getId(mContext, "et_oldpassword"));
		newPasswordEdit = findViewById(ResourceUtil.getId(mContext, "et_newpassword"));
		findViewById(ResourceUtil.getId(mContext, "btn_confirm")).setOnClickListener(this);
		findViewById(ResourceUtil.getId(mContext, "iv_back")).setOnClickListener(this);
	}

	@Override
	protected void logic() {
	}

	@Override
	public void onClick(View v) {
		// The back icon and the confirm button share this listener; only the back icon is told
		// apart by id.
		if (v.getId() == ResourceUtil.getId(mContext, "iv_back")) {
			finish();
			return;
		}
		final String oldPassword = oldPasswordEdit.getText().toString();
		final String newPassword = newPasswordEdit.getText().toString();
		// Only the new password is checked, in order: empty, shorter than 5, longer than 20. For
		// example, 4 characters fails, while 5 or 20 pass; the old password is sent as typed.
		String error = newPassword.equals("") ? "密码不能为空" : newPassword.length() < 5 ? "密码不能小于五位"
				: newPassword.length() > 20 ? "密码不能大于20位" : null;
		if (error != null) {
			Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// Stays null when the request throws, and the handler then shows the network
				// error.
				RequestResult result = null;
				try {
					result = ObtainData.changePassword(mContext, AgentApp.mUser, oldPassword,
							newPassword);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The toast and finish have to run on the main thread, so the result is handed to
				// handler instead of being used here.
				handler.obtainMessage(1, result).sendToTarget();
			}
		}.start();
	}
}
