package com.dalmeza.sdk.account.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.account.dao.UserDao;

/**
 * Picks a remembered account: its name and password go into the fields, the list closes.
 */
final class UserListItemClickListener implements AdapterView.OnItemClickListener {
	final LoginActivity activity;

	UserListItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		String name = (String) activity.userList.get(position);
		activity.usernameInput.setText(name);
		activity.passwordInput.setText(UserDao.getInstance(activity.mContext).getPassword(name));
		activity.userListLayout.setVisibility(View.GONE);
	}
}
