/*
 * Passes a tap on a gift row to GiftListActivity.onGiftItemClick, along with the GiftInfo at that
 * row's index in giftList, which must follow the adapter's order.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.domain.GiftInfo;

final class GiftListItemClickListener implements AdapterView.OnItemClickListener {
	final GiftListActivity giftListActivity;

	GiftListItemClickListener(GiftListActivity giftListActivity) {
		this.giftListActivity = giftListActivity;// 初始化，引用我的类
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		GiftInfo gift = (GiftInfo) giftListActivity.giftList.get(position);
		GiftListActivity.onGiftItemClick(giftListActivity, gift);
	}
}
