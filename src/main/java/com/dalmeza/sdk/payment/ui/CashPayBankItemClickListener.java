/*
 * Handles a tap on a bank row in the cash-pay list: highlights that row, clears the highlight on
 * the other rows on screen and records the matching bank as the activity's choice.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.BankInfo;
import com.dalmeza.sdk.utils.ResourceUtil;

final class CashPayBankItemClickListener implements AdapterView.OnItemClickListener {
	final CashPayActivity activity;

	CashPayBankItemClickListener(CashPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Gives the tapped row the selected background and every other row on screen the plain
		// one, then stores the choice.
		int i = parent.getChildCount();
		for (int j = 0;; j++) {
			if (j < i) {
				View child = parent.getChildAt(j);
				// Child views exist only for rows on screen, so the list position is the child
				// index plus the first visible position; for example, first visible 3 and j 2
				// gives row 5.
				if (position == parent.getFirstVisiblePosition() + j) {
					child.setBackgroundResource(ResourceUtil
							.getDrawableId(activity.mContext,"bank_background_selected"));
					continue;
				}
				child.setBackgroundResource(ResourceUtil
						.getDrawableId(activity.mContext,"bank_background"));
			}
			else {
				activity.bankInfo = ((BankInfo) AgentApp.mUser.cashbanks
						.get(position));
				return;
			}
		}
	}
}
