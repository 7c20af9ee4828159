package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Only SHOWCONTENT, sent by HelpLoadThread once questions are loaded or have failed, shows the
 * content; every other code is ignored.
 */
final class QuestionListHandler extends Handler {
	final QuestionListActivity activity;

	QuestionListHandler(QuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case QuestionListActivity.SHOWCONTENT:
		}
		activity.showContent();
	}
}
