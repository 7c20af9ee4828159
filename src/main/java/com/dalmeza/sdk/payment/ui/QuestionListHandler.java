package com.dalmeza.sdk.payment.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Only message 3, sent by HelpLoadThread once questions are loaded or have failed, shows the
 * content; every other code is ignored.
 */
final class QuestionListHandler extends Handler {
	final QuestionListActivity activity;

	QuestionListHandler(QuestionListActivity paramQuestionListActivity) {
		this.activity = paramQuestionListActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 3:
		}
		activity.showContent();
	}
}
