/*
 * A forum page: a WebView with JavaScript enabled loads the URL that ObtainData builds.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.payment.engine.ObtainData;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * 游戏论坛: the game's forum page on the server.
 */
public class GameBBSActivity extends BaseActivity {
	WebView webView;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_gamebbs"));
	}

	@Override
	protected void init() {
		findViewById(ResourceUtil.getId(mContext, "iv_back")).setOnClickListener(this);
		webView = findViewById(ResourceUtil.getId(mContext, "wv_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this page, not in a browser.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void logic() {
		// Runs after init, so webView has already been found and configured.
		webView.loadUrl(ObtainData.getBBSUrl(mContext));
	}

	/**
	 * Only the back arrow is given this listener, so any click closes the page.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
