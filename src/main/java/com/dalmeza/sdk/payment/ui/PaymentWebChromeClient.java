/*
 * Keeps the loading bar's visibility tied to the web view's load progress.
 */
package com.dalmeza.sdk.payment.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading bar while the payment page loads.
 */
final class PaymentWebChromeClient extends WebChromeClient {
	final PaymentActivity activity;

	PaymentWebChromeClient(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress runs from 0 to 100. At 40 the bar shows, and at 100 it is set to GONE so it
		// takes no space.
		activity.loadingBar.setVisibility(newProgress < 100 ? View.VISIBLE
				: View.GONE);
		super.onProgressChanged(view, newProgress);
	}
}
