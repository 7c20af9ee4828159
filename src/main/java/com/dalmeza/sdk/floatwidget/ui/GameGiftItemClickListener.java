/*
 * Passes a tap on a gift row to GameGiftActivity.onGiftItemClick, along with the GiftInfo at the
 * same index in giftList.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalmeza.sdk.domain.GiftInfo;

final class GameGiftItemClickListener implements AdapterView.OnItemClickListener {
	final GameGiftActivity gameGiftActivity;
	GameGiftItemClickListener(GameGiftActivity gameGiftActivity) {
		this.gameGiftActivity = gameGiftActivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes giftList directly, so that list must hold its entries in the order the
		// adapter shows them.
		GiftInfo gift = (GiftInfo)gameGiftActivity.giftList.get(position);
		GameGiftActivity.onGiftItemClick(gameGiftActivity, gift);
	}
}
