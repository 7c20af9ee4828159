package com.dalmeza.sdk.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeza.sdk.domain.PayMethod;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 支付方式格网: one cell per pay method, in the list's order.
 */
public class PayMethodAdapter extends BaseAdapter {
	private Context context;
	private ArrayList payMethods;

	public PayMethodAdapter(Context context, ArrayList payMethods) {
		this.context = context;
		this.payMethods = payMethods;
	}

	@Override
	public int getCount() {
		return payMethods.size();
	}

	@Override
	public Object getItem(int position) {
		return payMethods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					ResourceUtil.getLayoutId(context, "item_paymethod"), null);
		}
		TextView nameText = (TextView) convertView.findViewById(ResourceUtil
				.getId(context, "tv_payname"));
		nameText.setText(((PayMethod) payMethods.get(position)).label);
		return convertView;
	}
}
