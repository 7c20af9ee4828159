/*
 * Pays for the current order from the user's in-app balance, in a window shrunk by saved sizes and
 * anchored to the bottom. init sizes the window, shows the balance and wires the clicks. The pay
 * button starts YayaPayThread when the balance covers the order. Outcomes go back to the starting
 * activity as result codes: onSuccess gives RESULT, onError gives PAYRESULT and onCancel gives
 * ERROR.
 */
package com.dalmeza.sdk.payment.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.math.BigDecimal;

/**
 * 研发sdk支付界面
 */

public class YayaPayActivity extends BaseActivity implements
		DalmeZaPaymentCallback {

	/**
	 * Result codes handed back through setResult by the three callback methods below.
	 */
	protected static final int RESULT = 1;

	protected static final int PAYRESULT = 2;

	protected static final int ERROR = 3;

	private ImageView warningImage;

	private RelativeLayout morePayLayout;

	private TextView balanceText;

	Button payButton;

	ConfirmPay confirmPay;

	private DalmeZaPaymentCallback callback;

	private AlertDialog alertDialog;

	private WindowManager windowManager;
	Handler handler = new YayaPayHandler(this);

	@Override
	protected void init() {
		windowManager = (WindowManager) YayaPayActivity.this
				.getSystemService(Context.WINDOW_SERVICE);
		// 屏幕参数
		WindowManager.LayoutParams wlp = this.getWindow().getAttributes();
		// 获取屏幕方向
		int orientation = getResources().getConfiguration().orientation;
		// In landscape the window sits at the bottom right and is the screen minus the saved
		// payinfoWidthh width and titleHeighth height. For example, 1920x1080 with 600 and 120
		// gives 1320x960. Missing keys read as 0, which gives the full screen.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();

			wlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			wlp.width = width - mSp.getInt("payinfoWidthh", 0);
			wlp.height = height - mSp.getInt("titleHeighth", 0);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();

			// In portrait the window keeps the full width at the bottom, and its height loses
			// titleHeightv plus payinfoHeightv.
			wlp.width = width;
			wlp.gravity = Gravity.BOTTOM;
			wlp.height = height - mSp.getInt("titleHeightv", 0)
					- mSp.getInt("payinfoHeightv", 0);

		}
		wlp.dimAmount = 0.8f;
		// setAttributes applies the changed width, height, gravity and dim amount to the window.
		this.getWindow().setAttributes(wlp);

		callback = DalmeZa.mPaymentCallback;
		balanceText = findViewById(ResourceUtil.getId(mContext,
				"tv_yayabi"));

		long u_balance = Long.valueOf(AgentApp.mUser.money);
		// money is in hundredths: 500 shows as 5, while 12345 is not a multiple of 100 and shows
		// as 123.45 through a two-place BigDecimal division.
		if ((u_balance % 100) == 0) {
			balanceText.setText((u_balance / 100) + "");
		} else {
			BigDecimal decimal = new BigDecimal(u_balance);
			BigDecimal result = decimal.divide(new BigDecimal(100), 2,
					BigDecimal.ROUND_HALF_UP);
			balanceText.setText(result.toString());
		}

		payButton = findViewById(ResourceUtil.getId(mContext,
				"btn_paynow"));
		warningImage = findViewById(ResourceUtil.getId(mContext,
				"iv_warning"));
		morePayLayout = findViewById(ResourceUtil.getId(
				mContext, "rl_morepay"));

		warningImage.setOnClickListener(this);
		payButton.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);
	}

	@Override
	protected void logic() {

	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil
				.getLayoutId(mContext, "activity_yayapay"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == (ResourceUtil.getId(mContext, "btn_paynow"))) {
			long money = Long.valueOf(AgentApp.mUser.money);
			// Both values are compared in the same raw units, before any division by 100. The
			// button is disabled so a second tap cannot start another YayaPayThread while it stays
			// disabled.
			if (money >= AgentApp.mPayOrder.money) {
				payButton.setEnabled(false);
				new YayaPayThread(this).start();
			} else {
				Toast.makeText(mContext, "您的丝丝币不足,请充值", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getId() == (ResourceUtil.getId(mContext, "iv_warning"))) {
			// 点击提示图标不做处理
		} else if (v.getId() == (ResourceUtil.getId(mContext, "rl_morepay"))) {
			// finish() runs first. The same animation is then given for enter and exit: sliding
			// right in landscape and down in portrait.
			finish();
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				overridePendingTransition(ResourceUtil.getAnimId(mContext,
						"old_dyns_out_to_right"), ResourceUtil.getAnimId(
						mContext, "old_dyns_out_to_right"));
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				overridePendingTransition(ResourceUtil.getAnimId(mContext,
						"old_dyns_out_to_bottom"), ResourceUtil.getAnimId(
						mContext, "old_dyns_out_to_bottom"));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets the ERROR result through onCancel and returns false without calling super;
			// other keys go to super.
			onCancel();
			finish();
			back = false;
		}
		return back && super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(User userInfo, Order payOrder, int currency_value) {
		// Result code 1. The user, order and value arguments are not passed on.
		setResult(RESULT);
		finish();
	}

	@Override
	public void onError(int errorCode) {
		setResult(PAYRESULT);
		finish();
	}

	@Override
	public void onCancel() {
		setResult(ERROR);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity first closes alertDialog if it is showing.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		return super.onTouchEvent(event);
	}
}
