/*
 * Shows each BankInfo's name in an item_bank cell. The list's order is kept, so a position picks
 * the same card in the click listeners.
 */
package com.dalmeza.sdk.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalmeza.sdk.domain.BankInfo;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 常用银行格网: the saved cards, in the list's order (the click listeners index the same list).
 */
public class BankAdapter extends ArrayAdapter {

	public BankAdapter(Context context, ArrayList banks) {
		super(context, ResourceUtil.getLayoutId(context, "item_bank"), banks);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast needs item_bank's root view to be a TextView.
		TextView nameText = (TextView) super.getView(position, convertView, parent);
		// The plain background is set only on newly made cells, so a reused cell keeps whatever
		// background the click listener last gave it.
		if (convertView == null) {
			nameText.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
					"bank_background"));
		}
		nameText.setText(((BankInfo) getItem(position)).name);
		return nameText;
	}
}
