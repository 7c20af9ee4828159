/*
 * Transit screen shown while a payment request starts. init loads the pay methods, takes the
 * global payment callback and starts the loading animation, and logic starts MoneyInfoThread. Each
 * of onSuccess, onError and onCancel forwards to that callback and then finishes.
 */
package com.dalmeza.sdk.payment.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.payment.widget.YayaDialog;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * 充值请求服务器中转界面。
 */
public class StartPayActivity extends BaseActivity implements
		DalmeZaPaymentCallback {

	protected static final int RESULT = 1;

	protected static final int PAYRESULT = 2;

	protected static final int ERROR = 3;

	private ImageView loadingImage;

	private AnimationDrawable loadingAnimation;

	YayaDialog payDialog;

	ConfirmPay confirmPay;

	private DalmeZaPaymentCallback callback;

	Handler handler = new StartPayHandler(this);

	@Override
	protected void init() {
		AgentApp.mPayMethods = DeviceUtil.getDalmeZaMethod(mContext);

		// Taken once here. The three callback methods clear it after use, so the caller hears at
		// most one outcome.
		callback = DalmeZa.mPaymentCallback;
		loadingImage = findViewById(ResourceUtil.getId(mContext,
				"iv_loading"));
		loadingImage.setBackgroundResource(ResourceUtil.getAnimId(mContext,
				"loading_anim"));
		// The cast needs the background set just above to be an AnimationDrawable.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		loadingAnimation.start();
	}

	@Override
	protected void logic() {
		new MoneyInfoThread(this).start();
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil
				.getLayoutId(mContext, "activity_startpay"));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is treated as a cancel, which notifies the callback and finishes; false is returned
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(User userInfo, Order payOrder, int currency_value) {
		if (callback != null) {
			callback.onSuccess(userInfo, payOrder, currency_value);
		}
		// Cleared even when it was already null, so a later call cannot notify twice.
		callback = null;
		finish();
	}

	@Override
	public void onError(int errorCode) {
		if (callback != null) {
			callback.onError(errorCode);
		}
		callback = null;
		finish();
	}

	@Override
	public void onCancel() {
		if (callback != null) {
			callback.onCancel();
		}
		callback = null;
		finish();

	}

}
