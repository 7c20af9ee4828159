/*
 * Dispatches messages to the owning GameGiftActivity: what 3 shows gifts, 4 shows strategy and 5
 * handles the stored request result. Any other what value is ignored.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class GameGiftHandler extends Handler {
	final GameGiftActivity gameGiftActivity;

	GameGiftHandler(GameGiftActivity gameGiftActivity) {
		this.gameGiftActivity = gameGiftActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			gameGiftActivity.showGift();
			break;
		case 4:
			gameGiftActivity.showStrategy();
			break;
		case 5:
			// requestResult must be assigned before a what-5 message is sent. An is_success of 1
			// counts as success; any other value toasts the body text.
			if (gameGiftActivity.requestResult.is_success == 1) {
				GameGiftActivity.onRequestSuccess(gameGiftActivity);
			} else {
				Toast.makeText(gameGiftActivity.mContext, gameGiftActivity.requestResult.body,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
