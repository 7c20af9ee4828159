package com.dalmeza.sdk.floatwidget.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.domain.GiftInfo;

/**
 * Looks up the tapped gift in giftList by position, so row order must match the list.
 */
final class GameGiftItemClickListener implements AdapterView.OnItemClickListener {
	final GameGiftActivity gameGiftActivity;
	GameGiftItemClickListener(GameGiftActivity gamegiftactivity) {
		gameGiftActivity = gamegiftactivity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int i,
			long l) {
		GiftInfo giftinfo = (GiftInfo)gameGiftActivity.giftList.get(i);
		GameGiftActivity.onGiftItemClick(gameGiftActivity, giftinfo);
	}
}
