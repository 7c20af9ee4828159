package com.dalmeza.sdk.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 帮助问题列表: each row a question (HashMap "question", "answer") and its answer.
 */
public class QuestionAdapter extends BaseAdapter {
	private Context context;
	private ArrayList questions;

	public QuestionAdapter(Context context, ArrayList questions) {
		this.context = context;
		this.questions = questions;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					ResourceUtil.getLayoutId(context, "item_question"), null);
		}
		HashMap question = (HashMap) questions.get(position);
		((TextView) convertView.findViewById(ResourceUtil.getId(context,
				"tv_question"))).setText((CharSequence) question.get("question"));
		((TextView) convertView.findViewById(ResourceUtil.getId(context,
				"tv_answer"))).setText((CharSequence) question.get("answer"));
		return convertView;
	}
}
