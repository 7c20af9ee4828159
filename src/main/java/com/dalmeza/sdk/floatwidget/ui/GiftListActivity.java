/*
 * Lists every game's gifts on the ArticleListActivity page. load fetches them from the server with
 * an empty appid and keeps them in giftList, and adapter wraps that same list, so load has to run
 * first. A tap, through the listener set in init, reaches onGiftItemClick. It claims the code on a
 * worker thread, stores it in requestResult and sends message 5; onRequestSuccess then shows the
 * code from that field.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.GiftInfo;
import com.dalmeza.sdk.domain.RequestResult;
import com.dalmeza.sdk.payment.engine.ObtainData;

import java.util.ArrayList;

/**
 * 礼包中心: every game's gifts; tapping one claims its code.
 */
public class GiftListActivity extends ArticleListActivity {
	ArrayList giftList;
	RequestResult requestResult;

	{
		// An instance initializer, so the handler exists while the object is constructed, before
		// any lifecycle method runs.
		handler = new GiftListHandler(this);
	}

	@Override
	String title() {
		return "礼包中心";
	}

	@Override
	protected void init() {
		super.init();
		listView.setOnItemClickListener(new GiftListItemClickListener(this));
	}

	@Override
	ArrayList load() throws Exception {
		// An empty appid asks for the gifts of every game.
		giftList = ObtainData.getGifts(mContext, "");
		return giftList;
	}

	@Override
	ListAdapter adapter() {
		return new ArrayAdapter(mContext, android.R.layout.simple_list_item_1, giftList);
	}

	void showGift() {
		showContent();
	}

	/** Claims gift off the main thread, then message 5 reports requestResult. */
	static void onGiftItemClick(final GiftListActivity activity, final GiftInfo gift) {
		new Thread() {
			@Override
			public void run() {
				try {
					activity.requestResult = ObtainData.getGiftCode(activity.mContext,
							AgentApp.mUser, gift);
					// Sent only after requestResult is written, so the handler sees the new
					// result; a request that throws sends nothing.
					activity.handler.sendEmptyMessage(5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	static void onRequestSuccess(GiftListActivity activity) {
		// Reads requestResult, which onGiftItemClick must have set; its body holds the claimed
		// code.
		new AlertDialog.Builder(activity.mContext).setTitle("领取成功")
				.setMessage("您的礼包码：" + activity.requestResult.body)
				.setPositiveButton("确定", null).show();
	}
}
