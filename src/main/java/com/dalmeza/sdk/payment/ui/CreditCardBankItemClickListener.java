package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.BankInfo;
import com.dalmeza.sdk.utils.ResourceUtil;

final class CreditCardBankItemClickListener implements AdapterView.OnItemClickListener {
	final CreditCardActivity activity;
    CreditCardBankItemClickListener(final CreditCardActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Marks the tapped row selected and resets the others on screen. The position also indexes
     * mUser.banks, so the adapter must list banks in that same order.
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	int count = parent.getChildCount();
		for (int m = 0; m < count; m++) {
			View v=parent.getChildAt(m);
			if (position == parent.getFirstVisiblePosition() + m) {
				v.setBackgroundResource(ResourceUtil.getDrawableId(activity.mContext, "bank_background_selected"));
			}else{
				v.setBackgroundResource(ResourceUtil.getDrawableId(activity.mContext, "bank_background"));
			}
		}
    	activity.selectedBank=(BankInfo) AgentApp.mUser.banks.get(position);
    }
}
