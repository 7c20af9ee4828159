package com.dalmeza.sdk.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeza.sdk.domain.BankInfo;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 常用银行格网: the saved cards, in the list's order (the click listeners index the same list).
 */
public class BankAdapter extends BaseAdapter {
	private Context context;
	private ArrayList banks;

	public BankAdapter(Context context, ArrayList banks) {
		this.context = context;
		this.banks = banks;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					ResourceUtil.getLayoutId(context, "item_bank"), null);
			convertView.setBackgroundResource(ResourceUtil.getDrawableId(context,
					"bank_background"));
		}
		TextView nameText = (TextView) convertView.findViewById(ResourceUtil
				.getId(context, "tv_bankname"));
		nameText.setText(((BankInfo) banks.get(position)).name);
		return convertView;
	}
}
