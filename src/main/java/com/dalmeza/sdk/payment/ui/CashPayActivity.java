/*
 * Runs a card payment window sized to part of the screen, with two ways to pay. For a new card,
 * onClick checks the typed card number, name, ID number and phone, saves them in
 * AgentApp.mCardInfos and opens a SafekeyboardDialog. Its onPasswordEncryptFinish then starts
 * CashPayNewCardPayThread. For a saved bank, the quick-pay button needs bankInfo set and starts
 * CashPayQuickPayThread, while sendVerifyCode fills payResult.params and starts
 * CashPayConfirmThread. Back, success and error finish the activity with result codes 3, 1 and 2.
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
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.widget.CardNumTextWatcher;
import com.dalmeza.sdk.widget.PhoneNumTextWatcher;
import com.yeepay.safekeyboard.SafekeyboardDialog;

public class CashPayActivity extends BaseActivity implements
		DalmeZaPaymentCallback, SafekeyboardDialog.OnPasswordCallback {
	private TextView moreBankText;
	private GridView bankGrid;
	private RelativeLayout bankInfoLayout;
	private RelativeLayout bankListLayout;
	private EditText cardNumberEdit;
	private EditText phoneEdit;
	private EditText nameEdit;
	private EditText cardIdEdit;
	private Button payNowButton;
	private Button payNowKuaiButton;
	private TextView backText;
	private RelativeLayout morePayLayout;
	
	private DalmeZaPaymentCallback paymentCallback;
	private DalmeZaCallback callback;

	/**
	 * The chosen saved bank. Quick pay will not start while it is null, and sendVerifyCode sends
	 * its id as bind_id.
	 */
	BankInfo bankInfo;
	PayResult payResult;
	ConfirmPay confirmPay;
	BillResult billResult;
	String cardId;
	String cardNumber;
	String name;
	String phone;
	String password;
	private ImageView warningIcon;
	ImageView deleteCardNumIcon;
	ImageView deleteNameIcon;
	ImageView deleteCardIdIcon;
	ImageView deletePhoneIcon;
	AlertDialog payDialog;
	AlertDialog tipsDialog;
	EditText codeEdit;
	CodeDialog codeDialog;
	Button getCodeButton;
	private int countdownSeconds = 60;
	boolean sending = false;
	protected static final int FIRSTRESULTKUAI = 4;
	private WindowManager windowManager;

	Handler handler = new CashPayHandler(this);

	/**
	 * Clears sending on the given activity; onCountDownFinished goes through here as well.
	 */
	static void resetSending(CashPayActivity activity) {
		activity.sending = false;
	}

	void onCountDownFinished() {
		resetSending(this);
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_cashpay"));
	}

	@Override
	protected void init() {
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window is fitted next to stored layout sizes read from mSp, and a missing key reads
		// 0, which leaves the full screen size. Example: a 1920x1080 landscape screen with
		// payinfoWidthh 600 and titleHeighth 120 gives a 1320x960 window anchored bottom-right.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			params.gravity = Gravity.BOTTOM | (Gravity.RIGHT);
			params.width = screenWidth - mSp.getInt("payinfoWidthh", 0);
			params.height = screenHeight - mSp.getInt("titleHeighth", 0);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			params.gravity = (Gravity.BOTTOM);
			params.width = screenWidth;
			params.height = screenHeight - mSp.getInt("titleHeightv", 0)
					- mSp.getInt("payinfoHeightv", 0);
		}
		params.dimAmount = 0.8f;
		// Writing the edited params back applies the size, gravity and dim amount to the window.
		getWindow().setAttributes(params);
		cardNumberEdit = findViewById(ResourceUtil.getId(mContext,
				"et_card_number"));
		phoneEdit = findViewById(ResourceUtil.getId(mContext,
				"et_card_phone"));
		nameEdit = findViewById(ResourceUtil.getId(mContext, "et_card_name"));
		cardIdEdit = findViewById(ResourceUtil.getId(mContext,
				"et_card_cardid"));
		deleteCardNumIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_delete"));
		deleteNameIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_delete_name"));
		deleteCardIdIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_delete_cardid"));
		deletePhoneIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_delete_phone"));
		moreBankText = findViewById(ResourceUtil.getId(mContext,
				"tv_morebank"));
		backText = findViewById(ResourceUtil.getId(mContext, "tv_back"));
		payNowButton = findViewById(ResourceUtil
				.getId(mContext, "btn_paynow"));
		payNowKuaiButton = findViewById(ResourceUtil.getId(mContext,
				"btn_paynow_kuai"));

		bankInfoLayout = findViewById(ResourceUtil.getId(mContext,
				"rl_bankinfo"));
		bankListLayout = findViewById(ResourceUtil.getId(mContext,
				"rl_banklist"));
		bankGrid = findViewById(ResourceUtil.getId(mContext,
				"gv_banklist"));
		warningIcon = findViewById(ResourceUtil.getId(mContext,
				"iv_warning"));
		morePayLayout = findViewById(ResourceUtil.getId(mContext,
				"rl_morepay"));

		// onClick strips spaces from the card number and phone, so any spaces in these fields do
		// not count toward the length limits.
		cardNumberEdit.addTextChangedListener(new CardNumTextWatcher(
				cardNumberEdit));
		phoneEdit.addTextChangedListener(new PhoneNumTextWatcher(phoneEdit));
		cardNumberEdit
				.setOnFocusChangeListener(new CashPayCardNumberFocusListener(this));
		phoneEdit.setOnFocusChangeListener(new CashPayPhoneFocusListener(this));
		cardIdEdit.setOnFocusChangeListener(new CashPayCardIdFocusListener(this));
		nameEdit.setOnFocusChangeListener(new CashPayNameFocusListener(this));
		
		// Prefills from values saved on an earlier pay attempt. A missing key gives null, which
		// shows an empty field.
		cardNumberEdit.setText((CharSequence) AgentApp.mCardInfos
				.get("cashcardnum"));
		phoneEdit.setText((CharSequence) AgentApp.mCardInfos
				.get("cashcardphone"));
		nameEdit.setText((CharSequence) AgentApp.mCardInfos
				.get("cashcardname"));
		cardIdEdit.setText((CharSequence) AgentApp.mCardInfos
				.get("cashcardid"));

		// Needs AgentApp.mUser to be set. With no saved banks, only the entry form shows and the
		// back link is hidden, since there is no list to return to. Otherwise the saved-bank list
		// shows first.
		if (AgentApp.mUser.cashbanks == null
				|| AgentApp.mUser.cashbanks.size() == 0) {
			bankInfoLayout.setVisibility(View.VISIBLE);
			bankListLayout.setVisibility(View.GONE);
			backText.setVisibility(View.GONE);
		} else {
			bankInfoLayout.setVisibility(View.GONE);
			bankListLayout.setVisibility(View.VISIBLE);
			backText.setVisibility(View.VISIBLE);
		}

		payNowButton.setOnClickListener(this);
		payNowKuaiButton.setOnClickListener(this);
		moreBankText.setOnClickListener(this);
		backText.setOnClickListener(this);
		warningIcon.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);
		deleteCardNumIcon.setOnClickListener(this);
		deleteNameIcon.setOnClickListener(this);
		deleteCardIdIcon.setOnClickListener(this);
		deletePhoneIcon.setOnClickListener(this);
		paymentCallback = DalmeZa.mPaymentCallback;
		callback = DalmeZa.mCallback;
		Long money = AgentApp.mPayOrder.money;

	}

	@Override
	protected void logic() {
		// The adapter and item listener are attached only when banks exist; otherwise init has
		// already hidden the list layout.
		if (AgentApp.mUser.cashbanks != null
				&& AgentApp.mUser.cashbanks.size() != 0) {
			BankAdapter adapter = new BankAdapter(mContext,
					AgentApp.mUser.cashbanks);
			bankGrid.setAdapter(adapter);
			bankGrid.setOnItemClickListener(new CashPayBankItemClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "btn_paynow")) {
			// Spaces are removed from the card number and phone, so the length limits count only
			// the other characters.
			cardNumber = cardNumberEdit.getText().toString().trim()
					.replace(" ", "");
			name = nameEdit.getText().toString().trim();
			cardId = cardIdEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim().replace(" ", "");
			// Checks run in order, and the first failure shows its toast and stops. Accepted
			// lengths are card number 1-20, ID number 16-20 and phone 11-20; the name only has to
			// be non-empty. For example, a 15-character ID fails the lower ID check and a
			// 17-character one passes.
			if ("".equals(cardNumber)) {
				Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
			} else if (cardNumber.length() > 20) {
				Toast.makeText(mContext, "卡号不能大于20位", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(name)) {
				Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
			} else if ("".equals(cardId)) {
				Toast.makeText(mContext, "请输入身份证号", Toast.LENGTH_SHORT).show();
			} else if (cardId.length() < 16) {
				Toast.makeText(mContext, "身份证号不能小于18位", Toast.LENGTH_SHORT).show();
			} else if (cardId.length() > 20) {
				Toast.makeText(mContext, "身份证号不能大于20位", Toast.LENGTH_SHORT).show();
			} else if ("".equals(phone)) {
				Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (phone.length() < 11) {
				Toast.makeText(mContext, "手机号不能小于11位", Toast.LENGTH_SHORT).show();
			} else if (phone.length() > 20) {
				Toast.makeText(mContext, "手机号不能大于20位", Toast.LENGTH_SHORT).show();
			} else {
				// The button is disabled before the keyboard opens, so further taps cannot open a
				// second dialog. The fields are saved so the next opening of this screen prefills
				// them.
				payNowButton.setEnabled(false);
				AgentApp.mCardInfos.put(
						"cashcardnum", cardNumber);
				AgentApp.mCardInfos.put(
						"cashcardphone", phone);
				AgentApp.mCardInfos.put(
						"cashcardname", name);
				AgentApp.mCardInfos.put(
						"cashcardid", cardId);
				SafekeyboardDialog safekeyboardDialog = new SafekeyboardDialog(
						this, false, false);
				safekeyboardDialog.setPasswordCallback(this);
				// An outside tap cannot dismiss the keyboard, so payment goes on only through the
				// password callback.
				safekeyboardDialog.setCanceledOnTouchOutside(false);
				safekeyboardDialog.show();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_paynow_kuai")) {
			// Quick pay needs a chosen bank. The progress dialog and the disabled button cover the
			// time CashPayQuickPayThread runs.
			if (bankInfo == null) {
				Toast.makeText(mContext, "请选择银行", Toast.LENGTH_LONG).show();
			} else {
				DialogUtil.showDialog(mContext, "正在请求支付...");
				payNowKuaiButton.setEnabled(false);
				new CashPayQuickPayThread(this).start();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "tv_morebank")) {
			// tv_morebank and tv_back switch between the new-card form and the saved-bank list.
			bankInfoLayout.setVisibility(View.VISIBLE);
			bankListLayout.setVisibility(View.GONE);
		} else if (v.getId() == ResourceUtil.getId(mContext, "tv_back")) {
			bankInfoLayout.setVisibility(View.GONE);
			bankListLayout.setVisibility(View.VISIBLE);
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_warning")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View view = View.inflate(mContext,
					ResourceUtil.getLayoutId(mContext, "tips_cash_dialog"), null);
			tipsDialog = builder.create();
			tipsDialog.setView(view, 0, 0, 0, 0);
			tipsDialog.show();
			// Touches on the tip view go to PopupTouchDismissListener. Touches that reach the
			// activity are handled by onTouchEvent, which closes the tip.
			view.setOnTouchListener(new PopupTouchDismissListener(this));
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_getcode")) {
			// Requests a verification code for the chosen saved bank.
			sendVerifyCode();
		} else if (v.getId() == ResourceUtil.getId(mContext, "rl_morepay")) {
			// overridePendingTransition follows finish directly, so the exit slides right in
			// landscape and down in portrait; other orientations use the default animation.
			finish();
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext,
								"old_dyns_out_to_right"),
						ResourceUtil.getAnimId(mContext,
								"old_dyns_out_to_right"));
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext,
								"old_dyns_out_to_bottom"),
						ResourceUtil.getAnimId(mContext,
								"old_dyns_out_to_bottom"));
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_delete")) {
			// Each delete icon empties both the field and its saved copy, so the cleared value
			// does not come back on the next opening.
			cardNumberEdit.setText("");
			AgentApp.mCardInfos.put("cashcardnum", "");
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_delete_name")) {
			nameEdit.setText("");
			AgentApp.mCardInfos.put("cashcardname", "");
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_delete_cardid")) {
			cardIdEdit.setText("");
			AgentApp.mCardInfos.put("cashcardid", "");
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_delete_phone")) {
			phoneEdit.setText("");
			AgentApp.mCardInfos.put(
					"cashcardphone", "");
		}
	}

	/**
	 * Needs payResult and bankInfo already set, since it writes into payResult.params and reads
	 * bankInfo.id. The params are filled before CashPayConfirmThread starts.
	 */
	final void sendVerifyCode() {
		payResult.params.put("uid", AgentApp.mUser.uid + "");
		payResult.params.put("token", AgentApp.mUser.token);
		payResult.params.put("app_id", DeviceUtil.getGameId(mContext));
		payResult.params.put("bind_id", bankInfo.id);
		DialogUtil.showDialog(mContext, "正在获取验证码...");
		new CashPayConfirmThread(this).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to onCancel, so the caller gets result 3 and this activity closes. Other
		// keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onCancel();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onCancel() {
		// Result codes seen by the starting activity are 3 here for cancel, 1 from onSuccess and 2
		// from onError.
		setResult(3);
		finish();
	}

	@Override
	public void onSuccess(User user, Order order, int resultCode) {
		setResult(1);
		finish();
	}

	@Override
	public void onError(int errorCode) {
		setResult(2);
		finish();
	}

	@Override
	public void onPasswordEncryptFinish(String encryptPassword, int resultCode) {
		// Kept for CashPayNewCardPayThread, which runs the payment with the encrypted password.
		password = encryptPassword;
		// The progress dialog is shown before the thread starts and covers the payment request.
		DialogUtil.showDialog(mContext, "正在请求支付...");
		new CashPayNewCardPayThread(this).start();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes an open tips dialog, and then the default
		// handling runs.
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}
		return super.onTouchEvent(event);
	}

}
