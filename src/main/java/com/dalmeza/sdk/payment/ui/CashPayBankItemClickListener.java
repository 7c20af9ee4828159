package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.BankInfo;
import com.dalmeza.sdk.utils.ResourceUtil;

final class CashPayBankItemClickListener implements AdapterView.OnItemClickListener {
	final CashPayActivity activity;

	CashPayBankItemClickListener(CashPayActivity paramCashPayActivity) {
		this.activity = paramCashPayActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Gives the tapped row the selected background and every other row on screen the plain
		// one, then stores the choice.
		int i = paramAdapterView.getChildCount();
		for (int j = 0;; j++) {
			if (j < i) {
				View localView = paramAdapterView.getChildAt(j);
				if (paramInt == paramAdapterView.getFirstVisiblePosition() + j) {
					localView.setBackgroundResource(ResourceUtil
							.getDrawableId(activity.mContext,"bank_background_selected"));
					continue;
				}
				localView.setBackgroundResource(ResourceUtil
						.getDrawableId(activity.mContext,"bank_background"));
			}
			else {
				// The position indexes AgentApp.mUser.cashbanks, so the adapter must list banks in
				// that same order.
				activity.bankInfo = ((BankInfo) AgentApp.mUser.cashbanks
						.get(paramInt));
				return;
			}
		}
	}
}
