package com.dalmeza.sdk.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * The remembered account names, one row each.
 */
public class UserListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList users;

	public UserListAdapter(Context context, ArrayList users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: View.inflate(context, ResourceUtil.getLayoutId(context, "item_userlist"), null));
		row.setText((String) users.get(position));
		return row;
	}
}
