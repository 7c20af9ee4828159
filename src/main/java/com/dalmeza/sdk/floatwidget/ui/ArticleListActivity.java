/*
 * A base class for the helper's list pages. init finds the views and sets the subclass's title,
 * and logic starts a thread that runs loadAll. loadAll stores the subclass's load() result in list
 * and sends message 3, on which showContent swaps the loading text for the list. Subclasses supply
 * title and load, and may replace adapter or loadAll to add more data.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * A list page of the helper on activity_articlelist, as QuestionListActivity: the list loads off
 * the main thread, then message 3 shows it.
 */
abstract class ArticleListActivity extends BaseActivity {
	ListView listView;
	private TextView titleText;
	private ImageView backButton;
	private TextView loadingText;
	private ImageView noDataImage;
	/**
	 * Written on the loading thread and read by showContent only after message 3 arrives.
	 */
	ArrayList list;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				showContent();
			}
		}
	};

	abstract String title();

	abstract ArrayList load() throws Exception;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_articlelist"));
	}

	@Override
	protected void init() {
		listView = findViewById(ResourceUtil.getId(mContext, "lv_log_content"));
		titleText = findViewById(ResourceUtil.getId(mContext, "tv_title"));
		backButton = findViewById(ResourceUtil.getId(mContext, "iv_back"));
		loadingText = findViewById(ResourceUtil.getId(mContext, "tv_loading"));
		noDataImage = findViewById(ResourceUtil.getId(mContext, "iv_nodata"));
		backButton.setOnClickListener(this);
		titleText.setText(title());
	}

	@Override
	protected void logic() {
		loadingText.setVisibility(View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				try {
					loadAll();
				} catch (Exception e) {
					// A failed load sends no message, so the loading text stays on screen.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** Runs on the loading thread. */
	void loadAll() throws Exception {
		list = load();
		handler.sendEmptyMessage(3);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "iv_back")) {
			finish();
		}
	}

	ListAdapter adapter() {
		return rows(list);
	}

	/** Rows of title and content. */
	ListAdapter rows(ArrayList rows) {
		// Each row is a map whose title and content keys fill the two lines of the built-in
		// two-line item.
		return new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2, new String[] {
				"title", "content" }, new int[] { android.R.id.text1, android.R.id.text2 });
	}

	void showContent() {
		loadingText.setVisibility(View.GONE);
		listView.setAdapter(adapter());
		// setEmptyView lets the list switch the image, so it shows only when the adapter has no
		// rows.
		noDataImage.setVisibility(View.VISIBLE);
		listView.setEmptyView(noDataImage);
	}
}
