package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

import java.util.ArrayList;

/**
 * Loads help questions off the UI thread and then sends SHOWCONTENT; on an exception the list
 * shows empty.
 */
final class HelpLoadThread extends Thread {
	final QuestionListActivity activity;

	HelpLoadThread(QuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.questions = ObtainData
					.getHelp(activity.mContext);
			activity.handler.sendEmptyMessage(QuestionListActivity.SHOWCONTENT);
		} catch (Exception e) {
			e.printStackTrace();
			activity.questions = new ArrayList();
			activity.handler.sendEmptyMessage(QuestionListActivity.SHOWCONTENT);
		}
	}
}
