/*
 * The typed name and password are checked on the main thread and then sent to the server from a
 * new thread. The reply comes back to the handler as message 1 with the result, or 2 on error. A
 * successful result goes through LoginHandler.login, which remembers the account with this
 * password and reports it to DalmeZa.mUserCallback, and then the screen closes. The back arrow
 * returns to LoginActivity.
 */
package com.dalmeza.sdk.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.payment.engine.ObtainData;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * 注册界面: a new account by name and password, then logged in.
 */
public class RegisterActivity extends BaseActivity {
	private EditText usernameInput;
	private EditText passwordInput;
	/**
	 * Set on each register click, then read by both the worker thread and the handler's login
	 * call.
	 */
	String username;
	String password;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DialogUtil.dismissDialog();
			if (msg.what != 1) {
				Toast.makeText(mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			} else if (LoginHandler.login(RegisterActivity.this, (User) msg.obj, password, DalmeZa.mUserCallback)) {
				finish();
			}
		}
	};

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_register"));
	}

	@Override
	protected void init() {
		usernameInput = findViewById(ResourceUtil.getId(mContext, "et_username"));
		passwordInput = findViewById(ResourceUtil.getId(mContext, "et_password"));
		findViewById(ResourceUtil.getId(mContext, "iv_back")).setOnClickListener(this);
		findViewById(ResourceUtil.getId(mContext, "btn_register")).setOnClickListener(this);
	}

	@Override
	protected void logic() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "iv_back")) {
			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
			return;
		}
		username = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		// The first broken rule wins, with the name checked before the password. Both must be 5 to
		// 20 characters after trimming; e.g. a 4-letter name gives the too-short message.
		String error = username.equals("") ? "用户名不能为空" : username.length() < 5 ? "用户名不能小于五位"
				: username.length() > 20 ? "用户名不能大于20位" : password.equals("") ? "密码不能为空"
				: password.length() < 5 ? "密码不能小于五位" : password.length() > 20 ? "密码不能大于20位" : null;
		if (error != null) {
			Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
			return;
		}
		DialogUtil.showDialog(mContext, "正在注册...");
		new Thread() {
			@Override
			public void run() {
				try {
					handler.obtainMessage(1, ObtainData.register(mContext, username, password)).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
}
