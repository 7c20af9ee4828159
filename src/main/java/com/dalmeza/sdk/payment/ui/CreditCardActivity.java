/*
 * Runs a credit card quick-pay screen where the user either enters card number, validity, CVV2 and
 * phone, or picks one of the user's saved banks from a grid. init sizes the window from stored
 * layout sizes, binds views and restores earlier entries from AgentApp.mCardInfos, and logic fills
 * the bank grid. onClick checks the entries and starts a pay thread with this activity. onStart
 * and onStop pair the registration of an SMS receiver whose listener gets incoming messages. The
 * DalmeZaPaymentCallback methods end the screen with result 1 for success, 2 for error and 3 for
 * cancel.
 */
package com.dalmeza.sdk.payment.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.BankInfo;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.payment.adapter.BankAdapter;
import com.dalmeza.sdk.payment.widget.CodeDialog;
import com.dalmeza.sdk.receiver.AuthNumReceiver;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.widget.CardNumTextWatcher;
import com.dalmeza.sdk.widget.PhoneNumTextWatcher;

/**
 * 提 示：类功能描述：快捷支付相关--信用卡支付
 */
public class CreditCardActivity extends BaseActivity implements DalmeZaPaymentCallback{
	/**
	 * 短信验证码广播接收器
	 */
	private AuthNumReceiver authNumReceiver;
	/**
	 * 接收结果码 integer
	 */
	protected static final int FIRSTRESULTKUAI = 4;
	/**
	 * 卡号 edittext
	 */
	private EditText cardNumEdit;
	/**
	 * 手机号码 edittext
	 */
	private EditText phoneEdit;
	/**
	 * 有效期 edittext
	 */
	private EditText validPeriodEdit;
	/**
	 * id号 edittext
	 */
	private EditText idNumEdit;
	/**
	 * “更多充值方式”layout
	 */
	private RelativeLayout morePayLayout;
	/**
	 * 银行信息layout
	 */
	private RelativeLayout bankInfoLayout;
	/**
	 * 银行列表layout
	 */
	private RelativeLayout bankListLayout;
	/**
	 * 常用银行格网
	 */
	private GridView bankGrid;
	/**
	 * 其他银行卡
	 */
	private TextView moreBankText;
	/**
	 * 返回textview
	 */
	private TextView backText;
	/**
	 * 下一步button
	 */
	private Button payNowButton;
	/**
	 * Pays with the bank chosen from the saved-bank grid; like payNowButton, it is disabled while
	 * its request is started.
	 */
	private Button payNowKuaiButton;
	/**
	 * custom dialog
	 */
	CodeDialog codeDialog;
	Button getCodeButton;
	EditText codeEdit;
	/**
	 * 删除卡号 button
	 */
	ImageView deleteCardIcon;
	/**
	 * 删除手机号button
	 */
	ImageView deletePhoneIcon;
	/**
	 * 删除有效期信息button
	 */
	ImageView deleteValPeriodIcon;
	/**
	 * 删除持卡人ID buutton
	 */
	ImageView deleteIdNumIcon;
	/**
	 * 提示dialog
	 */
	AlertDialog tipsDialog;
	/**
	 * 常用银行警告标志 imageview
	 */
	private ImageView warningIcon;
	/**
	 * 卡号
	 */
	String cardNum;
	/**
	 * phone
	 */
	String phoneNum;
	/**
	 * 有效期
	 */
	String validPeriod;
	/**
	 * id
	 */
	String idNum;
	/**
	 *  paycallback
	 */
	private DalmeZaPaymentCallback paymentCallback;
	/**
	 * callback
	 */
	private DalmeZaCallback callback;
	/**
	 * windowManager
	 */
	private WindowManager windowManager;
	/**
	 * requestVerifyCode writes into payResult.params, so payResult and its params map must be set
	 * before a code is requested.
	 */
	PayResult payResult;
	ConfirmPay confirmPay;
	BillResult billResult;
	/**
	 * 时间秒数
	 */
	private int countdownSeconds = 60;
	/**
	 * code 是否可以获取 boolean
	 */
	private boolean codeEnabled = true;
	/**
	 * 选择的银行
	 */
	BankInfo selectedBank;
	/**
	 * dialog
	 */
	AlertDialog dialog;
	Handler handler = new CreditCardHandler(this);

	/**
	 * 发送验证码请求
	 */
	final void requestVerifyCode() {
		// Needs AgentApp.mUser and selectedBank to be non-null; uid becomes a string by
		// concatenation with an empty string, and bind_id is the id of the chosen bank.
		payResult.params.put("uid", AgentApp.mUser.uid + "");
		payResult.params.put("token", AgentApp.mUser.token);
		payResult.params.put("app_id", DeviceUtil.getGameId(mContext));
		payResult.params.put("bind_id", selectedBank.id);
		// The loading dialog is shown before the thread starts, so it is already up for the whole
		// request; CreditCardVerifyCodeThread gets this activity as its only argument.
		DialogUtil.showDialog(mContext, "正在获取验证码...");
		new CreditCardVerifyCodeThread(this).start();
	}

	@Override
	protected void init() {
		// Landscape anchors the window bottom right and subtracts the stored pay info width and
		// landscape title height from the screen size; portrait keeps full width and subtracts the
		// portrait title and pay info heights. Missing keys count as 0. Example: a 1920x1080
		// landscape screen with payinfoWidthh 600 and titleHeighth 120 gives a 1320x960 window.
		// Any other orientation leaves size and gravity unchanged.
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
		// findViewById needs the content view from setView to be in place before init runs; each
		// id is looked up by name through ResourceUtil.
		cardNumEdit = findViewById(ResourceUtil.getId(mContext,
				"et_card_number"));
		phoneEdit = findViewById(ResourceUtil.getId(mContext,
				"et_card_phone"));
		validPeriodEdit = findViewById(ResourceUtil.getId(mContext,
				"et_valperiod"));
		idNumEdit = findViewById(ResourceUtil.getId(mContext,
				"et_idennum"));
		moreBankText = findViewById(ResourceUtil.getId(mContext,
				"tv_morebank"));
		backText = findViewById(ResourceUtil.getId(mContext,
				"tv_back"));
		payNowButton = findViewById(ResourceUtil.getId(mContext,
				"btn_paynow"));
		payNowKuaiButton = findViewById(ResourceUtil.getId(mContext,
				"btn_paynow_kuai"));
		bankInfoLayout = findViewById(ResourceUtil.getId(
				mContext, "rl_bankinfo"));
		bankListLayout = findViewById(ResourceUtil.getId(
				mContext, "rl_banklist"));
		bankGrid = findViewById(ResourceUtil.getId(mContext,
				"gv_banklist"));
		warningIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_warning"));
		morePayLayout = findViewById(ResourceUtil.getId(
				mContext, "rl_morepay"));
		deleteCardIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_delete"));
		deletePhoneIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_delete_phone"));
		deleteValPeriodIcon = findViewById(ResourceUtil.getId(
				mContext, "iv_delete_valperiod"));
		deleteIdNumIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_delete_idennum"));
		cardNumEdit.addTextChangedListener(new CardNumTextWatcher(cardNumEdit));
		phoneEdit.addTextChangedListener(new PhoneNumTextWatcher(phoneEdit));
		cardNumEdit.setOnFocusChangeListener(new CreditCardNumberFocusListener(this));
		phoneEdit.setOnFocusChangeListener(new CreditCardPhoneFocusListener(this));
		validPeriodEdit.setOnFocusChangeListener(new CreditCardValPeriodFocusListener(this));
		idNumEdit.setOnFocusChangeListener(new CreditCardIdNumFocusListener(this));
		// Restores the values saved by an earlier submit in the shared AgentApp.mCardInfos map, so
		// the form keeps them across reopening; the delete icons clear both field and map entry.
		cardNumEdit.setText((CharSequence) AgentApp.mCardInfos.get("creditcardnum"));
		phoneEdit.setText((CharSequence) AgentApp.mCardInfos.get("creditcardphone"));
		validPeriodEdit.setText((CharSequence) AgentApp.mCardInfos.get("creditcardpvalperiod"));
		idNumEdit.setText((CharSequence) AgentApp.mCardInfos.get("creditcaridennum"));
		// Users with saved banks start on the bank grid with the back link shown; others start on
		// the new card form with no back link.
		if (AgentApp.mUser.banks != null && AgentApp.mUser.banks.size() != 0) {
			bankInfoLayout.setVisibility(View.GONE);
			bankListLayout.setVisibility(View.VISIBLE);
			backText.setVisibility(View.VISIBLE);
		} else {
			bankInfoLayout.setVisibility(View.VISIBLE);
			bankListLayout.setVisibility(View.GONE);
			backText.setVisibility(View.GONE);
		}
		// All clicks go to onClick, which tells the sources apart by resource id.
		payNowButton.setOnClickListener(this);
		payNowKuaiButton.setOnClickListener(this);
		moreBankText.setOnClickListener(this);
		backText.setOnClickListener(this);
		warningIcon.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);
		deleteCardIcon.setOnClickListener(this);
		deletePhoneIcon.setOnClickListener(this);
		deleteValPeriodIcon.setOnClickListener(this);
		deleteIdNumIcon.setOnClickListener(this);
		paymentCallback = DalmeZa.mPaymentCallback;
		callback = DalmeZa.mCallback;
		Long mony = AgentApp.mPayOrder.money;

	}
	
	@Override
	protected void logic() {
		// The grid gets its adapter and listeners only when saved banks exist, matching the
		// visibility chosen in init; with none, the grid stays empty and hidden.
		if (AgentApp.mUser.banks != null && AgentApp.mUser.banks.size() != 0) {
			BankAdapter bankadapter = new BankAdapter(mContext, AgentApp.mUser.banks);
			bankGrid.setAdapter(bankadapter);
			bankGrid.setOnItemSelectedListener(new CreditCardItemSelectedListener(this));
			bankGrid.setOnItemClickListener(new CreditCardBankItemClickListener(this));
		}
	}

	@Override
	public void onCancel() {
		// Result 3 tells the starting activity the payment was cancelled.
		setResult(3);
		finish();
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext,
				"activity_creditcard"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "btn_paynow")) {// 快捷支付支付
			// Spaces are removed from card and phone numbers, but validity and CVV2 are only
			// trimmed, so a phone typed as 138 0000 0000 counts as 11 characters. Checks run in
			// the order card, validity, CVV2, phone, and only the first failure is shown.
			cardNum = cardNumEdit.getText().toString().trim().replace(" ", "");
			phoneNum = phoneEdit.getText().toString().trim().replace(" ", "");
			validPeriod = validPeriodEdit.getText().toString().trim();
			idNum = idNumEdit.getText().toString().trim();
			if ("".equals(cardNum)) {
				Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
			}else if (cardNum.length() > 20) {
				Toast.makeText(mContext, "卡号不能大于20位", Toast.LENGTH_SHORT).show();
			} else if ("".equals(validPeriod)) {
				Toast.makeText(mContext, "请输入有效期", Toast.LENGTH_SHORT).show();
			}else if (validPeriod.length() > 20) {
				Toast.makeText(mContext, "有效期不能大于20位", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(idNum)){
				Toast.makeText(mContext, "请输入CVV2码", Toast.LENGTH_SHORT).show();
			}else if (idNum.length() > 20) {
				Toast.makeText(mContext, "CVV2码不能大于20位", Toast.LENGTH_SHORT).show();
			} else if (idNum.length() < 3) {
				Toast.makeText(mContext, "CVV2码不能小于3位", Toast.LENGTH_SHORT).show();
			} else if ("".equals(phoneNum)) {
				Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (phoneNum.length() < 11) {
				Toast.makeText(mContext, "手机号不能小于11位", Toast.LENGTH_SHORT).show();
			}  else if (phoneNum.length() > 20) {
				Toast.makeText(mContext, "手机号不能大于20位", Toast.LENGTH_SHORT).show();
			} else {
				// Once every check passes, the button is disabled to stop a second submit and the
				// entries are saved for the next opening before the pay thread starts; the button
				// is not enabled again here.
				DialogUtil.showDialog(mContext, "正在请求支付...");
				payNowButton.setEnabled(false);
				AgentApp.mCardInfos.put("creditcardnum", cardNum);
				AgentApp.mCardInfos.put("creditcardphone", phoneNum);
				AgentApp.mCardInfos.put("creditcardpvalperiod", validPeriod);
				AgentApp.mCardInfos.put("creditcaridennum", idNum);
				new CreditCardNewCardPayThread(this).start();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_paynow_kuai")) {
			// With no selectedBank only a toast appears and no request is sent; otherwise the same
			// dialog and disable steps as the new card path run before CreditCardQuickPayThread
			// starts.
			if (selectedBank == null)
				Toast.makeText(mContext, "请选择银行", Toast.LENGTH_LONG).show();
			else {
				DialogUtil.showDialog(mContext, "正在请求支付...");
				payNowKuaiButton.setEnabled(false);
		    	new CreditCardQuickPayThread(this).start();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "tv_morebank")) {// 其他银行卡支付
			// Switches to the new card form; tv_back switches back to the saved bank grid.
			bankInfoLayout.setVisibility(View.VISIBLE);
			bankListLayout.setVisibility(View.GONE);
		} else if (v.getId() == ResourceUtil.getId(mContext, "tv_back")) {
			bankInfoLayout.setVisibility(View.GONE);
			bankListLayout.setVisibility(View.VISIBLE);
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_warning")) {
			// Each tap builds a new tips dialog and keeps it in tipsDialog, so onTouchEvent and
			// the touch listener given this activity can close it.
			AlertDialog.Builder b = new AlertDialog.Builder(mContext);
			View viewen = View.inflate(mContext, ResourceUtil.getLayoutId(
					mContext, "tips_creditcard_dialog"), null);
			tipsDialog = b.create();
			tipsDialog.setView(viewen, 0, 0, 0, 0);
			tipsDialog.show();
			viewen.setOnTouchListener(new DismissTouchListener(this));
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_getcode")) {// 获取验证码
			requestVerifyCode();
		} else if (v.getId() == ResourceUtil.getId(mContext, "rl_morepay")) {// 更多支付，按钮
			// overridePendingTransition must follow finish directly to replace the exit animation;
			// the same resource, chosen by orientation, is passed as enter and exit.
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
			// Clearing the map entry as well keeps init from restoring the deleted value next
			// time.
			cardNumEdit.setText("");
			AgentApp.mCardInfos.put("creditcardnum", "");
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_delete_phone")) {
			phoneEdit.setText("");
			AgentApp.mCardInfos.put("creditcardphone", "");
		} else if (v.getId() == ResourceUtil.getId(mContext,
				"iv_delete_valperiod")) {
			validPeriodEdit.setText("");
			AgentApp.mCardInfos.put("creditcardpvalperiod", "");
		} else if (v.getId() == ResourceUtil
				.getId(mContext, "iv_delete_idennum")) {
			idNumEdit.setText("");
			AgentApp.mCardInfos.put("creditcaridennum", "");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so each start adds one receiver and each stop
		// removes it.
		unregisterReceiver(authNumReceiver);
	}

	@Override
	public void onError(int code) {
		setResult(2);
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 监控短信
		authNumReceiver = new AuthNumReceiver();
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(authNumReceiver, filter);
		// 自动添加验证码
		authNumReceiver.setOnReceivedMessageListener(new AuthCodeListener(this));
	}

	@Override
	public void onSuccess(User user,Order order,int ps) {
		// Result 1 marks success; user, order and ps are not used here.
		setResult(1);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself, outside any view that consumes them, close the
		// tips dialog if it is showing.
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}
		return super.onTouchEvent(event);
	}

}
