package com.dalmeza.sdk.floatwidget.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.domain.GiftInfo;

/**
 * Maps a tapped row to giftList by position. The list's rows must line up one-to-one with
 * giftList.
 */
final class GiftListItemClickListener implements AdapterView.OnItemClickListener {
	final GiftListActivity giftListActivity;

	GiftListItemClickListener(GiftListActivity giftlistactivity) {
		giftListActivity = giftlistactivity;// 初始化，引用我的类
	}

	public final void onItemClick(AdapterView adapterView, View view, int i,
			long l) {
		GiftInfo giftinfo = (GiftInfo) giftListActivity.giftList.get(i);
		GiftListActivity.onGiftItemClick(giftListActivity, giftinfo);
	}
}
