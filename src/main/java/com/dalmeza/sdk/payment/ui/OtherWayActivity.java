/*
 * Collects a prepaid card number and password for one of three card types chosen by
 * AgentApp.mentid (16, 13 or 20), checks them and starts OtherWayPayThread. init sizes the window
 * from stored layout measurements, wires the views, fills the fields from AgentApp.mCardInfos and
 * selects the spinner entry that matches the order amount. onClick writes accepted input back into
 * that shared map, so the next time the page opens it is filled in again. The outcome goes back to
 * the launcher through setResult: 1 on success, 2 on error, 3 on cancel. Fields other than the
 * views are package-private, so classes in this package, such as the handler and listeners built
 * with this activity, can reach them.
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
 * 卡卡通用充值页面
 * 
 */
public class OtherWayActivity extends BaseActivity implements
		DalmeZaPaymentCallback {

	private Spinner moneySpinner;
	private EditText cardNumEdit;
	private EditText passwordEdit;
	private Button payButton;
	/**
	 * Amounts in whole currency units. init appends "00" to each one to compare it with the order
	 * amount, which is kept in cents.
	 */
	String[] moneyOptions = { "10", "20", "30", "50", "100", "300", "500" };
	private DalmeZaPaymentCallback paymentCallback;
	String cardNum;
	String cardPassword;
	private ArrayAdapter moneyAdapter;

	String selectedMoney;

	private DalmeZaCallback callback;
	PayResult payResult;

	private WindowManager windowManager;
	private ImageView warningButton;
	ConfirmPay confirmPay;

	AlertDialog tipsDialog;
	private RelativeLayout morePayLayout;
	ImageView deleteCardButton;
	ImageView deletePasswordButton;
	BillResult billResult;
	Handler handler = new OtherWayHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void init() {
		// In landscape and portrait the window shrinks by the stored layout
		// measurements. A missing key reads as 0, which leaves that dimension at full screen size.
		// Example: a 1280-wide landscape screen with payinfoWidthh 400 gives a width of 880.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			params.width = width - mSp.getInt("payinfoWidthh", 0);
			params.height = height - mSp.getInt("titleHeighth", 0);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			params.gravity = Gravity.BOTTOM;
			params.width = width;
			params.height = height - mSp.getInt("titleHeightv", 0)
					- mSp.getInt("payinfoHeightv", 0);
		}
		// Dim level for the content behind this window, from 0 (no dimming) to 1 (fully dark).
		params.dimAmount = 0.8f;
		this.getWindow().setAttributes(params);

		moneySpinner = findViewById(ResourceUtil.getId(mContext,
				"sp_moneylist"));
		cardNumEdit = findViewById(ResourceUtil.getId(mContext,
				"et_card_number"));
		passwordEdit = findViewById(ResourceUtil.getId(mContext,
				"et_card_password"));
		payButton = findViewById(ResourceUtil.getId(mContext,
				"btn_paynow"));
		warningButton = findViewById(ResourceUtil.getId(mContext,
				"iv_warning"));
		morePayLayout = findViewById(ResourceUtil.getId(
				mContext, "rl_morepay"));
		deleteCardButton = findViewById(ResourceUtil.getId(
				mContext, "iv_delete"));
		deletePasswordButton = findViewById(ResourceUtil.getId(
				mContext, "iv_delete_password"));

		// The watcher is attached before the fields are filled below, so text restored from
		// mCardInfos also passes through it.
		cardNumEdit.addTextChangedListener(new CardNumTextWatcher(cardNumEdit));
		cardNumEdit.setOnFocusChangeListener(new OtherWayCardFocusListener(
				this));
		passwordEdit.setOnFocusChangeListener(new OtherWayPasswordFocusListener(
				this));

		warningButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		morePayLayout.setOnClickListener(this);
		deleteCardButton.setOnClickListener(this);
		deletePasswordButton.setOnClickListener(this);

		paymentCallback = DalmeZa.mPaymentCallback;
		callback = DalmeZa.mCallback;

		// PayMainActivity.onItemClick sets mentid before this page opens. Values 16, 13 and 20
		// each have their own hints and their own pair of mCardInfos keys. Any other value leaves
		// both fields with no hint and no restored text.
		if (AgentApp.mentid == 16) {
			cardNumEdit.setHint("请输入骏网卡一卡通卡号");
			passwordEdit.setHint("请输入骏网一卡通密码");
			cardNumEdit.setText((CharSequence) AgentApp.mCardInfos.get("junwangcardnum"));
			passwordEdit.setText((CharSequence) AgentApp.mCardInfos.get("junwangcardpass"));
		} else if (AgentApp.mentid == 13) {
			cardNumEdit.setHint("请输入盛大充值卡卡号");
			passwordEdit.setHint("请输入盛大充值卡密码");
			cardNumEdit.setText((CharSequence) AgentApp.mCardInfos.get("shengdacardnum"));
			passwordEdit.setText((CharSequence) AgentApp.mCardInfos.get("shengdacardpass"));
		} else if (AgentApp.mentid == 20) {
			cardNumEdit.setHint("请输入Q币卡卡号");
			passwordEdit.setHint("请输入Q币卡密码");
			cardNumEdit.setText((CharSequence) AgentApp.mCardInfos.get("qqcardnum"));
			passwordEdit.setText((CharSequence) AgentApp.mCardInfos.get("qqcardpass"));
		}

		Long money = AgentApp.mPayOrder.money;
		moneyAdapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, moneyOptions);
		moneySpinner.setAdapter(moneyAdapter);
		// Finds the option whose cent value equals the order amount. Example: an order of 5000
		// cents matches "50" + "00" at index 3. If nothing matches, setSelection is not called and
		// selectedMoney stays null.
		for (int i = 0; i < moneyOptions.length; i++) {
			if ((moneyOptions[i] + "00").equals(AgentApp.mPayOrder.money
					.toString())) {
				moneySpinner.setSelection(i);
				selectedMoney = moneyOptions[i];
			}
		}
		moneySpinner.setOnItemSelectedListener(new OtherWayItemSelectedListener(
				this));
	}

	@Override
	protected void logic() {

	}

	@Override
	public void onCancel() {
		// Result code 3 is not handled by PayMainActivity.onActivityResult, so the main payment
		// page stays open.
		setResult(3);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "btn_paynow")) {
			// Spaces are removed from the card number, so grouped input such as "1234 5678" counts
			// as 8 characters. The password is only trimmed.
			cardNum = cardNumEdit.getText().toString().trim().replace(" ", "");
			cardPassword = passwordEdit.getText().toString().trim();

			// Checks run in this order and stop at the first failure, each showing a toast: empty
			// card, card length, empty password, password length. For mentid 16, 13 and 20 the
			// minimums are 16, 15 and 9 characters for the card and 16, 8 and 12 for the password.
			// Other mentid values get only the empty checks. Example: mentid 13 with a 15-digit
			// card and a 7-character password fails on the password length.
			if ("".equals(cardNum)) {
				Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
			} else if (AgentApp.mentid == 16 && cardNum.length() < 16) {
				Toast.makeText(mContext, "卡号不能小于16位", Toast.LENGTH_SHORT)
						.show();
			} else if (AgentApp.mentid == 13 && cardNum.length() < 15) {
				Toast.makeText(mContext, "卡号不能小于15位", Toast.LENGTH_SHORT)
						.show();
			} else if (AgentApp.mentid == 20 && cardNum.length() < 9) {
				Toast.makeText(mContext, "卡号不能小于9位", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(cardPassword)) {
				Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
			} else if (AgentApp.mentid == 16 && cardPassword.length() < 16) {
				Toast.makeText(mContext, "密码不能小于16位", Toast.LENGTH_SHORT)
						.show();
			} else if (AgentApp.mentid == 13 && cardPassword.length() < 8) {
				Toast.makeText(mContext, "密码不能小于8位", Toast.LENGTH_SHORT).show();
			} else if (AgentApp.mentid == 20 && cardPassword.length() < 12) {
				Toast.makeText(mContext, "密码不能小于12位", Toast.LENGTH_SHORT).show();
			} else {
				DialogUtil.showDialog(mContext, "正在请求支付...");
				// Disabled so that a second tap cannot start another pay thread while a request is
				// pending. Nothing in this class enables it again.
				payButton.setEnabled(false);
				// Accepted values are saved under the same keys init reads, so reopening this page
				// with the same mentid fills the fields in again.
				if (AgentApp.mentid == 16) {
					AgentApp.mCardInfos.put("junwangcardnum", cardNum);
					AgentApp.mCardInfos.put("junwangcardpass", cardPassword);
				} else if (AgentApp.mentid == 13) {
					AgentApp.mCardInfos.put("shengdacardnum", cardNum);
					AgentApp.mCardInfos.put("shengdacardpass", cardPassword);
				} else if (AgentApp.mentid == 20) {
					AgentApp.mCardInfos.put("qqcardnum", cardNum);
					AgentApp.mCardInfos.put("qqcardpass", cardPassword);
				}
				new OtherWayPayThread(this).start();
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_warning")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View view = null;
			// The tips layout follows the same mentid split as the hints.
			if (AgentApp.mentid == 16) {
				view = View.inflate(mContext,
						ResourceUtil.getLayoutId(mContext, "tips_junwang_dialog"),
						null);
			} else if (AgentApp.mentid == 13) {
				view = View.inflate(mContext,
						ResourceUtil.getLayoutId(mContext, "tips_shengda_dialog"),
						null);
			} else if (AgentApp.mentid == 20) {
				view = View.inflate(mContext,
						ResourceUtil.getLayoutId(mContext, "tips_qq_dialog"),
						null);
			}
			// Kept in tipsDialog so that onTouchEvent can dismiss it.
			tipsDialog = builder.create();
			tipsDialog.setView(view, 0, 0, 0, 0);
			tipsDialog.show();
			view.setOnTouchListener(new OtherWayTouchListener(this));
		} else if (v.getId() == ResourceUtil.getId(mContext, "rl_morepay")) {
			// Closes without calling setResult, so the launcher gets RESULT_CANCELED (0).
			// PayMainActivity ignores that value and the method grid stays on screen. The exit
			// animation follows the current orientation.
			finish();
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext,
								"old_dyns_out_to_right"),
						ResourceUtil.getAnimId(mContext,
								"old_dyns_out_to_right"));
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				overridePendingTransition(
						ResourceUtil.getAnimId(mContext,
								"old_dyns_out_to_bottom"),
						ResourceUtil.getAnimId(mContext,
								"old_dyns_out_to_bottom"));
			}
		} else if (v.getId() == ResourceUtil.getId(mContext, "iv_delete")) {
			// The stored value is cleared as well; otherwise init would put it back into the field
			// the next time this page opens.
			cardNumEdit.setText("");
			if (AgentApp.mentid == 16) {
				AgentApp.mCardInfos.put("junwangcardnum", "");
			} else if (AgentApp.mentid == 13) {
				AgentApp.mCardInfos.put("shengdacardnum", "");
			} else if (AgentApp.mentid == 20) {
				AgentApp.mCardInfos.put("qqcardnum", "");
			}
		} else if (v.getId() == ResourceUtil
				.getId(mContext, "iv_delete_password")) {
			passwordEdit.setText("");
			if (AgentApp.mentid == 16) {
				AgentApp.mCardInfos.put("junwangcardpass", "");
			} else if (AgentApp.mentid == 13) {
				AgentApp.mCardInfos.put("shengdacardpass", "");
			} else if (AgentApp.mentid == 20) {
				AgentApp.mCardInfos.put("qqcardpass", "");
			}
		}
	}

	@Override
	public void onError(int code) {
		// PayMainActivity turns result code 2 into onError(1).
		setResult(2);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// onCancel sets result 3 and finishes. Returning false instead of calling super skips
			// the default back handling.
			onCancel();
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(User user, Order order, int type) {
		// PayMainActivity forwards result code 1 as onSuccess with the stored user and order.
		setResult(1);
		finish();
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_other"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity while a tips dialog is showing closes that dialog.
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}
		return super.onTouchEvent(event);
	}
}
