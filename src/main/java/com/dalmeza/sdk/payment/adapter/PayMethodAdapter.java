/*
 * Shows each PayMethod's label in an item_paymethod cell, in the list's order.
 */
package com.dalmeza.sdk.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalmeza.sdk.domain.PayMethod;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 支付方式格网: one cell per pay method, in the list's order.
 */
public class PayMethodAdapter extends ArrayAdapter {

	public PayMethodAdapter(Context context, ArrayList payMethods) {
		super(context, ResourceUtil.getLayoutId(context, "item_paymethod"), payMethods);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView makes or reuses the cell; the cast needs item_paymethod's root to be a
		// TextView, and the label replaces the item's toString text.
		TextView nameText = (TextView) super.getView(position, convertView, parent);
		nameText.setText(((PayMethod) getItem(position)).label);
		return nameText;
	}
}
