/*
 * Handles LoginActivity's background results on the main thread, and each message first closes the
 * progress dialog. Password and code login results go to login(); a code-fetch reply is shown and
 * starts a countdown on the code button; errors show a network toast. RegisterActivity also
 * finishes its logins through login().
 */
package com.dalmeza.sdk.account.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.CodeCountDown;
import com.dalmeza.sdk.utils.DialogUtil;

final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		DialogUtil.dismissDialog();
		switch (msg.what) {
		case LoginActivity.LOGINPASSWORDRESULT:		//账号密码登陆结果
			login(activity, (User) msg.obj, activity.password, activity);
			break;
		case LoginActivity.LOGINSECURITYRESULT:	//验证码登陆、手机一键注册结果(无密码)
			// A code or one-key login stops the registration polling, so later ticks post no
			// further result.
			if (activity.registerResultPoller != null) activity.registerResultPoller.cancel();
			// Passing a null password makes writeUser keep any password already remembered for
			// that name.
			login(activity, (User) msg.obj, null, activity);
			break;
		case LoginActivity.FETCHSMSRESULT:			//获取验证码结果
			Toast.makeText(activity.mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
			// Created once and restarted on each later fetch, counting 60 s in 1 s steps.
			if (activity.mCodeCountDown == null) activity.mCodeCountDown = new CodeCountDown(60 * 1000, 1000, activity.getSecurityButton);
			activity.mCodeCountDown.start();
			break;
		case LoginActivity.ERROR:				//网络错误
			Toast.makeText(activity.mContext, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * A login's result, as FindPasswordHandler's case 8: on success the account is remembered,
	 * kept in AgentApp and reported, and the float helper shown. True on success.
	 */
	static boolean login(Activity activity, User user, String password, DalmeZaUserCallback callback) {
		Toast.makeText(activity, user.body, Toast.LENGTH_SHORT).show();
		// Any success value other than 0 is a failure; the toast above has already shown the
		// server's message.
		if (user.success != 0) return false;
		UserDao.getInstance(activity).writeUser(user.username, password);
		AgentApp.mUser = user;
		if (callback != null) callback.onSuccess(user, 1);
		DalmeZa.init(activity);
		return true;
	}
}
