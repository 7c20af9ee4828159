/*
 * Main payment page. It shows the order's goods name and amount and lists the payment methods in a
 * grid. A tapped method either starts a thread on this page or opens a page for that method.
 * Method pages are started with request code 0, and onActivityResult turns their result codes into
 * onSuccess or onError. onSuccess, onError and onCancel each pass the outcome to
 * DalmeZa.mPaymentCallback, clear the reference and finish. logic uses payMethodGrid, which init
 * looks up, so it relies on init having run first.
 */
package com.dalmeza.sdk.payment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.util.Utils;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayMethod;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.payment.adapter.PayMethodAdapter;
import com.dalmeza.sdk.utils.ResourceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 支付主页
 * 
 */
public class PayMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, DalmeZaPaymentCallback {

	/**
	 * Payment method grid. It launches a method page with request code 0 and forwards that page's
	 * result to DalmeZa.mPaymentCallback.
	 */
	private GridView payMethodGrid;
	/**
	 * This is the same list object as AgentApp.mPayMethods, so a removal in logic changes the
	 * shared list.
	 */
	private ArrayList payMethods;

	private ImageView backButton;
	private ImageView helpButton;
	private TextView moneyText;
	private TextView goodsNameText;
	SharedPreferences preferences;

	private DalmeZaPaymentCallback paymentCallback;

	RelativeLayout headLayout;

	RelativeLayout payInfoLayout;
	private ImageView insureButton;

	AlertDialog tipsDialog;

	ProgressBar loadingBar;
	protected static final int RESULT = 2;
	PayResult payResult;
	BillResult billResult;
	Handler handler = new PayMainHandler(this);

	@Override
	protected void init() {
		preferences = getSharedPreferences("config", Activity.MODE_PRIVATE);

		paymentCallback = DalmeZa.mPaymentCallback;

		moneyText = findViewById(ResourceUtil.getId(mContext,
				"tv_goods_money"));
		goodsNameText = findViewById(ResourceUtil.getId(mContext,
				"tv_goods_name"));
		payMethodGrid = findViewById(ResourceUtil.getId(mContext,
				"gv_pay_method"));
		headLayout = findViewById(ResourceUtil.getId(mContext,
				"rl_head"));
		payInfoLayout = findViewById(ResourceUtil.getId(
				mContext, "rl_pay_info"));
		insureButton = findViewById(ResourceUtil.getId(mContext,
				"iv_insure"));
		loadingBar = findViewById(ResourceUtil.getId(mContext,
				"pb_loading"));

		// Global layout listeners are called after layout, once the header and pay-info views have
		// their measured sizes.
		headLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new PayMainTitleLayoutListener(this));
		payInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new PayMainInfoLayoutListener(this));

		// The amount is in cents. Whole amounts print with no decimals (1500 gives 15). Other
		// amounts are divided by 100 to two places, rounding half up (1050 gives 10.50, 5 gives
		// 0.05). Nothing is written when there is no order or no goods-name view.
		if (goodsNameText != null && AgentApp.mPayOrder != null) {
			goodsNameText.setText(AgentApp.mPayOrder.goods);
			long cent = AgentApp.mPayOrder.money;
			if (cent % 100 == 0) {
				moneyText.setText("金额: ￥" + cent / 100);
			} else {

				BigDecimal bigDecimal = new BigDecimal(cent);
				BigDecimal bigDecimal1 = bigDecimal.divide(
						new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
				moneyText.setText("金额: ￥" + bigDecimal1.toString());
			}
		}

		backButton = findViewById(ResourceUtil.getId(mContext,
				"iv_back"));
		helpButton = findViewById(ResourceUtil.getId(mContext,
				"iv_help"));

		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		insureButton.setOnClickListener(this);
	}

	@Override
	protected void logic() {
		payMethods = AgentApp.mPayMethods;

		// For paytype 1, the first "yaya_yayabi" entry is removed, and break stops the loop right
		// after so no index shifts under it. Because the list is shared, the entry is also gone
		// for any later reader of AgentApp.mPayMethods.
		if (AgentApp.mPayOrder != null && AgentApp.mPayOrder.paytype == 1) {
			for (int i = 0; i < payMethods.size(); i++) {
				PayMethod pay = (PayMethod) payMethods.get(i);
				if ("yaya_yayabi".equals(pay.payName)) {
					payMethods.remove(pay);
					break;
				}
			}
		}
		PayMethodAdapter adapter = new PayMethodAdapter(mContext, payMethods);
		payMethodGrid.setAdapter(adapter);
		payMethodGrid.setOnItemClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 is handled. Result 1 calls onSuccess with the stored user and order,
		// and 2 calls onError(1). Anything else, including 3 from a cancelled method page and
		// RESULT_CANCELED, leaves this page open.
		if (requestCode == 0) {
			switch (resultCode) {
			case 1:
				onSuccess(AgentApp.mUser, AgentApp.mPayOrder, 0);
				break;
			case 2:
				onError(1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCancel() {
		// The callback is cleared after reporting, so onSuccess, onError and onCancel send at most
		// one outcome for each instance.
		if (paymentCallback != null) {
			paymentCallback.onCancel();
		}
		paymentCallback = null;
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(mContext, "iv_back")) {
			onCancel();
		} else if (id == ResourceUtil.getId(mContext, "iv_help")) {
			Intent intent = new Intent(mContext, QuestionListActivity.class);
			startActivity(intent);
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_insure")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View view = View.inflate(mContext,
					ResourceUtil.getLayoutId(mContext, "tips_insure_dialog"),
					null);
			tipsDialog = builder.create();
			tipsDialog.setView(view, 0, 0, 0, 0);
			tipsDialog.show();
			view.setOnTouchListener(new PayMainTouchListener(this));
		}

	}

	@Override
	public void onError(int code) {
		if (paymentCallback != null) {
			paymentCallback.onError(code);
		}
		paymentCallback = null;

		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This reads AgentApp.mPayMethods directly. It is the same list the adapter got in logic,
		// so the positions agree. mentid is stored globally before any page is launched, so the
		// target page, such as OtherWayActivity, can choose its card type.
		PayMethod payMethod = (PayMethod) AgentApp.mPayMethods.get(position);
		Intent intent = new Intent();
		AgentApp.mentid = payMethod.mentid;
		// "yaya_alipay" opens no page here. It shows the loading bar and starts one of two
		// threads, chosen by Utils.isExistMsp.
		if ("yaya_alipay".equals(payMethod.payName)) {
			loadingBar.setVisibility(View.VISIBLE);
			boolean mspExist = Utils.isExistMsp(mContext);
			if (mspExist) {
				new PayMainMspPayThread(this).start();
			} else {
				new PayMainPayThread(this).start();
			}
		} else {
			// Three names share MobileCardActivity and three share OtherWayActivity. The mentid
			// set above tells those pages which type to handle.
			if ("yaya_visa".equals(payMethod.payName)) {
				intent.setClass(mContext, CreditCardActivity.class);
			} else if ("yaya_yayabi".equals(payMethod.payName)) {
				intent.setClass(mContext, YayaPayActivity.class);
			} else if ("yaya_cash".equals(payMethod.payName)) {
				intent.setClass(mContext, CashPayActivity.class);
			} else if ("yaya_yidong".equals(payMethod.payName)) {
				intent.setClass(mContext, MobileCardActivity.class);
			} else if ("yaya_liantong".equals(payMethod.payName)) {
				intent.setClass(mContext, MobileCardActivity.class);
			} else if ("yaya_dianxin".equals(payMethod.payName)) {
				intent.setClass(mContext, MobileCardActivity.class);
			} else if ("yaya_shengda".equals(payMethod.payName)) {
				intent.setClass(mContext, OtherWayActivity.class);
			} else if ("yaya_junwang".equals(payMethod.payName)) {
				intent.setClass(mContext, OtherWayActivity.class);
			} else if ("yaya_qq".equals(payMethod.payName)) {
				intent.setClass(mContext, OtherWayActivity.class);
			}

			// Request code 0 is the only code that onActivityResult acts on.
			startActivityForResult(intent, 0);

			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext, "new_dyns_in_from_right"),
						ResourceUtil.getAnimId(mContext, "old_dyns_out_to_right"));
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext, "new_dyns_in_from_bottom"),
						ResourceUtil.getAnimId(mContext, "old_dyns_out_to_bottom"));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key reports a cancel to the callback. Returning false skips the default
			// back handling.
			onCancel();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(User user, Order order, int type) {
		if (paymentCallback != null) {
			paymentCallback.onSuccess(user, order, type);
		}
		paymentCallback = null;
		finish();
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_paymain"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity while the insure tips dialog is showing closes it.
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}
		return super.onTouchEvent(event);
	}

}
