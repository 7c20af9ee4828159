/*
 * Shows remembered account names in a list, one row per name, using the item_userlist layout that
 * ResourceUtil looks up by name at runtime.
 */
package com.dalmeza.sdk.account.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * The remembered account names, one row each.
 */
public class UserListAdapter extends ArrayAdapter {

	public UserListAdapter(Context context, ArrayList users) {
		super(context, ResourceUtil.getLayoutId(context, "item_userlist"), users);
	}
}
