/*
 * Binds each HashMap row's "question" and "answer" values to tv_question and tv_answer in an
 * item_question row.
 */
package com.dalmeza.sdk.payment.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 帮助问题列表: each row a question (HashMap "question", "answer") and its answer.
 */
public class QuestionAdapter extends SimpleAdapter {

	public QuestionAdapter(Context context, ArrayList questions) {
		// The key and id arrays pair by index: "question" goes to tv_question and "answer" to
		// tv_answer.
		super(context, questions, ResourceUtil.getLayoutId(context, "item_question"),
				new String[] { "question", "answer" }, new int[] {
						ResourceUtil.getId(context, "tv_question"),
						ResourceUtil.getId(context, "tv_answer") });
	}
}
