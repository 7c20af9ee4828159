package com.dalmeza.sdk.floatwidget.ui;

import android.widget.ListAdapter;

import com.dalmeza.sdk.payment.adapter.QuestionAdapter;
import com.dalmeza.sdk.payment.engine.ObtainData;

import java.util.ArrayList;

/**
 * 常见问题: the help questions, shown as the payment help list shows them.
 */
public class FaqListActivity extends ArticleListActivity {
	@Override
	String title() {
		return "常见问题";
	}

	@Override
	ArrayList load() throws Exception {
		return ObtainData.getHelp(mContext);
	}

	@Override
	ListAdapter adapter() {
		return new QuestionAdapter(mContext, list);
	}
}
