/*
 * Dispatches messages to the owning GiftListActivity: what 3 shows the gift list and 5 handles the
 * stored request result. Other values, including 4, are ignored.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class GiftListHandler extends Handler {
	final GiftListActivity giftListActivity;

	GiftListHandler(GiftListActivity giftListActivity) {
		this.giftListActivity = giftListActivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			giftListActivity.showGift();
			break;
		case 5:
			// requestResult must be set before a what-5 message is sent. Only an is_success of 1
			// counts as success; otherwise the body is toasted.
			if (giftListActivity.requestResult.is_success == 1) {
				GiftListActivity.onRequestSuccess(giftListActivity);
			} else {
				Toast.makeText(giftListActivity.mContext, giftListActivity.requestResult.body,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		return;
	}
}
