/*
 * Runs a prepaid phone card payment screen where the user enters card number and password and
 * picks an amount from a fixed list. init sizes the window the same way as the credit card screen,
 * restores earlier entries from AgentApp.mCardInfos under keys chosen by AgentApp.mentid, and
 * preselects the amount matching the order. onClick checks lengths, saves the entries under the
 * same mentid keys and starts MobileCardPayThread with this activity. Success, error and cancel,
 * including the back key, finish with results 1, 2 and 3.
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
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.widget.CardNumTextWatcher;

/**
 * 提 示：类功能描述：移动 电信.联通 ，相关--充值支付
 */
public class MobileCardActivity extends BaseActivity implements DalmeZaPaymentCallback {
	/**
	 * cardnum_editview
	 */
	private EditText cardNumEdit;
	/**
	 * password_editview
	 */
	private EditText passwordEdit;
	/**
	 * spinner
	 */
	private Spinner moneySpinner;
	/**
	 * spinnerAdapter
	 */
	private ArrayAdapter moneyAdapter;
	/**
	 * imageviwe的删除卡号button
	 */
	ImageView deleteCardIcon;
	/**
	 * imageview的删除密码button
	 */
	ImageView deletePasswordIcon;
	/**
	 * 提示dialog
	 */
	AlertDialog tipsDialog;
	/**
	 * 更多充值 layout
	 */
	private RelativeLayout morePayLayout;
	/**
	 * 警告标志 imageview
	 */
	private ImageView warningIcon;
	/**
	 * 卡号
	 */
	String cardNum;
	/**
	 * 密码
	 */
	String cardPassword;
	/**
	 * 下一步buttoin
	 */
	private Button payNowButton;
	/**
	 * windowManager
	 */
	private WindowManager windowManager;
	/**
	 * 默认选中的 钱
	 */
	String selectedMoney;
	/**
	 * callpack
	 */
	private DalmeZaPaymentCallback paymentCallback;
	/**
	 * callpack
	 */
	private DalmeZaCallback callback;
	PayResult payResult;
	ConfirmPay confirmPay;
	BillResult billResult;
	/**
	 * 钱数组
	 */
	String[] moneyOptions = { "10", "20", "30", "50", "100", "300", "500" };
	Handler handler = new MobileCardHandler(this);

	@Override
	protected void init() {
		// Landscape anchors the window bottom right and reduces it by the stored pay info width
		// and landscape title height; portrait keeps full width and reduces the height by the
		// portrait title and pay info heights. Keys not stored count as 0.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		LayoutParams lp = this.getWindow().getAttributes();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.width =  width- mSp.getInt("payinfoWidthh", 0);
			lp.height = height- mSp.getInt("titleHeighth", 0);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			lp.gravity = Gravity.BOTTOM;
			lp.width = width;
			lp.height = height - mSp.getInt("titleHeightv", 0) - mSp.getInt("payinfoHeightv", 0);
		}
		lp.dimAmount = 0.8f;
		this.getWindow().setAttributes(lp);
		moneySpinner = findViewById(ResourceUtil.getId(mContext,
				"sp_moneylist"));
		cardNumEdit = findViewById(ResourceUtil.getId(mContext,
				"et_card_number"));
		passwordEdit = findViewById(ResourceUtil.getId(mContext,
				"et_card_password"));
		payNowButton = findViewById(ResourceUtil.getId(mContext,
				"btn_paynow"));
		warningIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_warning"));
		deleteCardIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_delete"));
		deletePasswordIcon = findViewById(ResourceUtil.getId(
				mContext, "iv_delete_password"));
		morePayLayout = findViewById(ResourceUtil.getId(
				mContext, "rl_morepay"));
		// mentid picks which pair of mCardInfos keys holds this card type's saved number and
		// password; for any value other than 11, 12 or 15 nothing is restored here, and onClick
		// saves nothing either.
		if (AgentApp.mentid == 11) {
			cardNumEdit.setText((CharSequence) AgentApp.mCardInfos.get("yidongcardnum"));
			passwordEdit.setText((CharSequence) AgentApp.mCardInfos.get("yidongcardpass"));
		} else if (AgentApp.mentid == 12) {
			cardNumEdit.setText((CharSequence) AgentApp.mCardInfos.get("liantongcardnum"));
			passwordEdit.setText((CharSequence) AgentApp.mCardInfos.get("liantongcardpass"));
		} else if (AgentApp.mentid == 15) {
			cardNumEdit.setText((CharSequence) AgentApp.mCardInfos.get("dianxincardnum"));
			passwordEdit.setText((CharSequence) AgentApp.mCardInfos.get("dianxincardpass"));
		}
		// Only the card number gets a text watcher; onClick removes spaces from it before the
		// length checks, while the password is only trimmed.
		cardNumEdit.addTextChangedListener(new CardNumTextWatcher(cardNumEdit));
		cardNumEdit.setOnFocusChangeListener(new MobileCardNumberFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new MobileCardPasswordFocusListener(this));
		warningIcon.setOnClickListener(this);
		payNowButton.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);
		deleteCardIcon.setOnClickListener(this);
		deletePasswordIcon.setOnClickListener(this);
		paymentCallback = DalmeZa.mPaymentCallback;
		callback = DalmeZa.mCallback;
		Long mony = AgentApp.mPayOrder.money;
		// Options are whole amounts and the order money is compared as a string with two zeros
		// appended, so an order money of 5000 selects index 3 and sets selectedMoney to 50. With
		// no match the spinner keeps its first item and selectedMoney stays null here.
		moneyAdapter = new ArrayAdapter(mContext,
				android.R.layout.simple_spinner_item, moneyOptions);
		moneySpinner.setAdapter(moneyAdapter);
		for (int i = 0; i < moneyOptions.length; i++) {
			if ((moneyOptions[i] + "00").equals(AgentApp.mPayOrder.money.toString())) {
				moneySpinner.setSelection(i);
				selectedMoney = moneyOptions[i];
			}

		}
		moneySpinner.setOnItemSelectedListener(new MobileCardItemSelectedListener(this));
	}
	

	@Override
	protected void logic() {
		
	}

	@Override
	public void onCancel() {
		// Result 3 means cancelled; the back key also reaches it through onKeyDown.
		setResult(3);
		finish();
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext,
				"activity_mobilecard"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "btn_paynow")) {// 支付
			// Card number must be 10 to 20 characters after spaces are removed, password 8 to 20
			// after trimming; checks stop at the first failure with a toast. Example: 1234 5678 90
			// becomes 1234567890, exactly 10, and passes.
			cardNum = cardNumEdit.getText().toString().trim().replace(" ", "");
			cardPassword = passwordEdit.getText().toString().trim();

			if ("".equals(cardNum)) {
				Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
			} else if (cardNum.length() < 10) {
				Toast.makeText(mContext, "卡号不能小于10位", Toast.LENGTH_SHORT).show();
			} else if (cardNum.length() > 20) {
				Toast.makeText(mContext, "卡号不能大于20位", Toast.LENGTH_SHORT).show();
			} else if ("".equals(cardPassword)) {
				Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
			} else if (cardPassword.length() < 8) {
				Toast.makeText(mContext, "密码不能小于8位", Toast.LENGTH_SHORT).show();
			} else if (cardPassword.length() > 20) {
				Toast.makeText(mContext, "密码不能大于20位", Toast.LENGTH_SHORT).show();
			} else {
				// Passing input shows the loading dialog and disables the pay button to block a
				// second tap before the entries are saved and the thread starts; the button is not
				// enabled again here.
				DialogUtil.showDialog(mContext, "正在请求支付...");
				payNowButton.setEnabled(false);
				// Entries are saved under the mentid-specific keys, so init restores them only for
				// the same card type.
				if (AgentApp.mentid == 11) {
					AgentApp.mCardInfos.put("yidongcardnum", cardNum);
					AgentApp.mCardInfos.put("yidongcardpass", cardPassword);
				} else if (AgentApp.mentid == 12) {
					AgentApp.mCardInfos.put("liantongcardnum", cardNum);
					AgentApp.mCardInfos.put("liantongcardpass", cardPassword);
				} else if (AgentApp.mentid == 15) {
					AgentApp.mCardInfos.put("dianxincardnum", cardNum);
					AgentApp.mCardInfos.put("dianxincardpass", cardPassword);
				}
				new MobileCardPayThread(this).start();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_warning")) {
			// A fresh tips dialog is built per tap and kept in tipsDialog, so onTouchEvent can
			// close it.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View view = View.inflate(mContext, ResourceUtil.getLayoutId(
					mContext, "tips_mobilecard_dialog"), null);
			tipsDialog = builder.create();
			tipsDialog.setView(view, 0, 0, 0, 0);
			tipsDialog.show();
			view.setOnTouchListener(new MobileCardTouchListener(this));
		} else if (v.getId() == ResourceUtil.getId(mContext, "rl_morepay")) {// 更多支付，按钮
			// finish comes first and overridePendingTransition directly after it, replacing the
			// exit animation with one chosen by orientation.
			finish();
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext,"old_dyns_out_to_right"),
						ResourceUtil.getAnimId(mContext,"old_dyns_out_to_right"));
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext,"old_dyns_out_to_bottom"),
						ResourceUtil.getAnimId(mContext,"old_dyns_out_to_bottom"));
			}

		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_delete")) {
			// Clearing the mentid-specific entry as well keeps the deleted value from returning on
			// the next init.
			cardNumEdit.setText("");
			if (AgentApp.mentid == 11) {
				AgentApp.mCardInfos.put("yidongcardnum", "");
			} else if (AgentApp.mentid == 12) {
				AgentApp.mCardInfos.put("liantongcardnum", "");
			} else if (AgentApp.mentid == 15) {
				AgentApp.mCardInfos.put("dianxincardnum", "");
			}
		} else if (v.getId() == ResourceUtil
				.getId(mContext, "iv_delete_password")) {
			passwordEdit.setText("");
			if (AgentApp.mentid == 11) {
				AgentApp.mCardInfos.put("yidongcardpass", "");
			} else if (AgentApp.mentid == 12) {
				AgentApp.mCardInfos.put("liantongcardpass", "");
			} else if (AgentApp.mentid == 15) {
				AgentApp.mCardInfos.put("dianxincardpass", "");
			}
		}
	}

	@Override
	public void onError(int code) {
		setResult(2);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls onCancel and returns false without calling super, so the activity ends with
		// result 3 instead of going through the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(User user, Order order, int ps) {
		setResult(1);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Closes the tips dialog on touches the activity receives outside views that consume them.
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}
		return super.onTouchEvent(event);
	}

}
