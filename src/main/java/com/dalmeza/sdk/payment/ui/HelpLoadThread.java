package com.dalmeza.sdk.payment.ui;

import com.dalmeza.sdk.payment.engine.ObtainData;

import java.util.ArrayList;

/**
 * Loads help questions off the UI thread and then sends 3; on an exception the list shows empty.
 */
final class HelpLoadThread extends Thread {
	final QuestionListActivity activity;

	HelpLoadThread(QuestionListActivity paramQuestionListActivity) {
		this.activity = paramQuestionListActivity;
	}

	@Override
	public final void run() {
		try {
			activity.questions = ObtainData
					.getHelp(activity.mContext);
			activity.handler.sendEmptyMessage(3);
		} catch (Exception localException) {
			localException.printStackTrace();
			activity.questions = new ArrayList();
			activity.handler.sendEmptyMessage(3);
		}
	}
}
