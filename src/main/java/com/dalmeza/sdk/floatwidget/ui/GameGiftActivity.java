/*
 * A gift page built on GiftListActivity. Loading first fetches this game's gifts, which also
 * become giftList, then fetches guides into strategyList. The handler set in the instance
 * initializer receives both messages.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.dalmeza.sdk.payment.engine.ObtainData;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * This game's gifts (message 3) and guides (message 4).
 */
public class GameGiftActivity extends GiftListActivity {
	private ListView strategyView;
	ArrayList strategyList;

	{
		// Assigned during construction, before onCreate, so the loading thread finds this handler
		// already in place.
		handler = new GameGiftHandler(this);
	}

	@Override
	String title() {
		return "游戏礼包";
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_gamegift"));
	}

	@Override
	protected void init() {
		super.init();
		listView.setOnItemClickListener(new GameGiftItemClickListener(this));
		strategyView = findViewById(ResourceUtil.getId(mContext, "lv_strategy"));
	}

	@Override
	ArrayList load() throws Exception {
		giftList = ObtainData.getGifts(mContext, DeviceUtil.getGameId(mContext));
		return giftList;
	}

	@Override
	void loadAll() throws Exception {
		// The parent's loading runs first; message 4 follows only after the guides have been
		// fetched.
		super.loadAll();
		strategyList = ObtainData.getStrategy(mContext);
		handler.sendEmptyMessage(4);
	}

	void showStrategy() {
		strategyView.setAdapter(rows(strategyList));
	}
}
