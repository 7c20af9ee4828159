/*
 * Two buttons share one worker path: the code button requests a code, and the bind button submits
 * the phone and code. Each runs on a new thread that posts its RequestResult as message 1 or 2,
 * with null if the call threw. The handler shows the server's text. On success it either starts
 * the 60-second resend countdown, or marks the current user's phone active, broadcasts the update
 * and closes.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.domain.RequestResult;
import com.dalmeza.sdk.payment.engine.ObtainData;
import com.dalmeza.sdk.utils.CodeCountDown;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * 绑定手机: a code texted to the phone binds it; the home page hears "fragmentupdater".
 */
public class BindPhoneActivity extends BaseActivity {
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button codeButton;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RequestResult result = (RequestResult) msg.obj;
			// Null means the request threw, so a network error is shown instead.
			if (result == null) {
				Toast.makeText(mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(mContext, result.body, Toast.LENGTH_SHORT).show();
			// Any value other than 1 is a failure, and its text has already been shown.
			if (result.is_success != 1) {
				return;
			}
			if (msg.what == 1) {
				mCodeCountDown = new CodeCountDown(60000, 1000, codeButton);
				mCodeCountDown.start();
			} else {
				AgentApp.mUser.phoneActive = 1;
				sendBroadcast(new Intent("fragmentupdater"));
				finish();
			}
		}
	};

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_bindphone"));
	}

	@Override
	protected void init() {
		phoneEdit = findViewById(ResourceUtil.getId(mContext, "et_phone"));
		codeEdit = findViewById(ResourceUtil.getId(mContext, "et_code"));
		codeButton = findViewById(ResourceUtil.getId(mContext, "btn_getcode"));
		codeButton.setOnClickListener(this);
		findViewById(ResourceUtil.getId(mContext, "btn_bind")).setOnClickListener(this);
		findViewById(ResourceUtil.getId(mContext, "iv_back")).setOnClickListener(this);
	}

	@Override
	protected void logic() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "iv_back")) {
			finish();
			return;
		}
		// The clicked button decides both which request runs and which message code is posted.
		final boolean getCode = v == codeButton;
		final String phone = phoneEdit.getText().toString();
		final String code = codeEdit.getText().toString();
		// The code is required only when binding. The phone needs at least 11 characters, and
		// longer input is accepted.
		String error = phone.equals("") ? "手机号不能为空" : phone.length() < 11 ? "手机号不能小于11位"
				: !getCode && code.equals("") ? "请输入验证码" : null;
		if (error != null) {
			Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				RequestResult result = null;
				try {
					result = getCode ? ObtainData.getBindCode(mContext, AgentApp.mUser, phone)
							: ObtainData.bindPhone(mContext, AgentApp.mUser, phone, code);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even after an exception, so the handler can report the failure.
				handler.obtainMessage(getCode ? 1 : 2, result).sendToTarget();
			}
		}.start();
	}
}
