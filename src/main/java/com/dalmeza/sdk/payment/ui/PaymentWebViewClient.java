package com.dalmeza.sdk.payment.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.Util;

final class PaymentWebViewClient extends WebViewClient {

	final PaymentActivity activity;

	PaymentWebViewClient(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		Log.i("onLoadResource", "onLoadResource:" + url);
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Network images are unblocked only after a page finishes, and cookies set by the page are
		// synced to storage.
		activity.webView.getSettings().setBlockNetworkImage(false);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.e("eee", "Error: " + description);
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Replaces the error page with an empty document.
		view.loadData("<html><body></body></html>", "text/html", "UTF-8");
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Do not load pages whose certificate failed validation
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("shouldOverrideUrlLoading", url);
		if (url.startsWith("yayapayment://success")) {
			view.cancelLongPress();
			view.stopLoading();
			int tip = Integer.valueOf(Util.parseUrl(url.replace(
					"yayapayment", "http")).getString("status"));
			if (tip == 0) {
				activity.onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 1);
			} else {
				activity.onError(tip);
			}
		} else if (url.startsWith("yayapayment://cancel")) {
			view.cancelLongPress();
			view.stopLoading();
			activity.onCancel();
		} else {
			view.loadUrl(url);
		}
		// Returning true in every branch means the WebView never follows a link on its own.
		return true;
	}
}
