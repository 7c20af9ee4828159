/*
 * A static page: the layout is its only content, and logic has nothing to do.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.view.View;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * 关于: the SDK's name and version (in the layout).
 */
public class AboutActivity extends BaseActivity {
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_about"));
	}

	@Override
	protected void init() {
		findViewById(ResourceUtil.getId(mContext, "iv_back")).setOnClickListener(this);
	}

	@Override
	protected void logic() {
	}

	/**
	 * The back arrow is the only view given this listener, so any click closes the page.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
