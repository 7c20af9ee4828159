/*
 * Payment web page. setView reads the PayResult passed as the "result" extra and stores the
 * "req_id" value from its action URL as the order id. init then loads that same URL in a
 * configured WebView. Page events go to PaymentWebChromeClient and PaymentWebViewClient. The
 * on-screen back button starts PaymentBillPollThread behind a progress dialog instead of closing
 * the page. Outcomes go out through setResult: 1 for success, 2 for error, 3 for cancel.
 */
package com.dalmeza.sdk.payment.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.utils.Util;

/**
 * 支付webview
 * 
 */
public class PaymentActivity extends BaseActivity implements
		DalmeZaPaymentCallback {

	private ImageView backButton;
	private PayResult payResult;
	private Order order;

	WebView webView;
	private DalmeZaPaymentCallback paymentCallback;
	ProgressBar loadingBar;

	private DalmeZaCallback callback;
	BillResult billResult;
	Handler handler = new PaymentResultHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void init() {
		paymentCallback = DalmeZa.mPaymentCallback;
		callback = DalmeZa.mCallback;
		order = DalmeZa.mPayOrder;

		backButton = findViewById(ResourceUtil.getId(mContext,
				"iv_back"));

		backButton.setOnClickListener(this);

		webView = findViewById(ResourceUtil.getId(mContext,
				"wv_webview"));
		loadingBar = findViewById(ResourceUtil.getId(mContext,
				"pb_loading"));

		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 12 MB: 1024 * 1024 * 12 = 12582912 bytes.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 12);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.WHITE);
		webView.setVisibility(View.VISIBLE);
		webView.requestFocus();

		webView.setWebChromeClient(new PaymentWebChromeClient(this));
		webView.setWebViewClient(new PaymentWebViewClient(this));

		// payResult is assigned only in setView, so this line needs setView to have run first.
		webView.loadUrl(payResult.action);
	}

	@Override
	protected void logic() {

	}

	@Override
	public void onCancel() {
		setResult(3);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The on-screen back button does not close the page. It shows a progress dialog and starts
		// PaymentBillPollThread with this activity.
		if (v.getId() == ResourceUtil.getId(mContext, "iv_back")) {
			DialogUtil.showDialog(mContext, "支付结果确认中...");
			new PaymentBillPollThread(this).start();
		}
	}

	@Override
	public void onError(int code) {
		setResult(2);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key skips that check and cancels directly with result 3.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the progress dialog so it does not stay up while the page is hidden.
		DialogUtil.dismissDialog();
	}

	@Override
	public void onSuccess(User user, Order order, int type) {
		setResult(1);
		finish();
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_payment"));

		payResult = (PayResult) getIntent().getSerializableExtra("result");

		// The order id comes from the "req_id" value of the action URL. It is written into the
		// shared AgentApp.mPayOrder, which must be non-null at this point.
		Bundle urlBundle = Util.parseUrl(payResult.action);
		AgentApp.mPayOrder.id = urlBundle.getString("req_id");
	}
}
