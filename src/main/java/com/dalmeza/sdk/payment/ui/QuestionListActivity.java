/*
 * Help center screen. init binds the views and wires the back icon, logic shows the loading text
 * and starts HelpLoadThread, and showContent puts questions into a QuestionAdapter.
 */
package com.dalmeza.sdk.payment.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.payment.adapter.QuestionAdapter;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * 帮助问题列表界面
 */
public class QuestionListActivity extends BaseActivity {

	protected static final int SHOWCONTENT = 3;

	private ListView listView;

	private TextView titleText;

	private ImageView backButton;

	private TextView loadingText;

	private ImageView noDataImage;

	/**
	 * Handler created with this activity. questions below is read by showContent, so it must be
	 * set before that runs.
	 */
	Handler handler = new QuestionListHandler(this);

	ArrayList questions;

	@Override
	protected void init() {
		listView = findViewById(ResourceUtil.getId(mContext,
				"lv_log_content"));
		titleText = findViewById(ResourceUtil.getId(mContext,
				"tv_title"));
		backButton = findViewById(ResourceUtil.getId(mContext,
				"iv_back"));
		loadingText = findViewById(ResourceUtil.getId(mContext,
				"tv_loading"));
		noDataImage = findViewById(ResourceUtil.getId(mContext,
				"iv_nodata"));
		backButton.setOnClickListener(this);
		titleText.setText("帮助中心");
	}

	@Override
	protected void logic() {
		loadingText.setVisibility(View.VISIBLE);
		new HelpLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is handled, and it closes the screen.
		if (v.getId() == (ResourceUtil.getId(mContext, "iv_back"))) {
			finish();
		}
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil
				.getLayoutId(mContext, "activity_articlelist"));
	}

	protected void showContent() {
		loadingText.setVisibility(View.GONE);
		QuestionAdapter adapter = new QuestionAdapter(mContext, questions);
		listView.setAdapter(adapter);

		// noDataImage is made visible and then set as the list's empty view, so the ListView
		// itself shows it only while the adapter has no rows.
		noDataImage.setVisibility(View.VISIBLE);
		listView.setEmptyView(noDataImage);
	}

}
