/*
 * A dialog button that logs in with the reset password. It first saves the name and new password
 * as the latest remembered account, then shows a progress dialog and starts AutoLoginTask.
 */
package com.dalmeza.sdk.account.ui;

import android.content.DialogInterface;

import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.utils.DialogUtil;

final class FindPasswordLoginClickListener implements DialogInterface.OnClickListener {
	

	final FindPasswordHandler handler;
	
	FindPasswordLoginClickListener(FindPasswordHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UserDao.getInstance(handler.activity.mContext).writeUser(handler.activity.username, handler.activity.newPassword);
		DialogUtil.showDialog(handler.activity.mContext, "正在登陆...");
		new AutoLoginTask(this).start();
	}
	
	
}
