/*
 * Runs a menu screen of account actions. init looks up the views and wires every button to
 * onClick. logic then sets the helper checkbox from the "float" preference and the bind-phone row
 * from the logged-in user. onClick opens one screen per button, except change-user, which logs out
 * and closes this screen. Each onStart registers a HomePageReceiver for the "fragmentupdater"
 * broadcast, and that receiver refreshes the bind-phone row when the broadcast arrives.
 */
package com.dalmeza.sdk.floatwidget.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.base.BaseActivity;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

public class HomePageActivity extends BaseActivity implements
		DalmeZaUserCallback {
	/**
	 * Opened on the "config" file in init; logic reads its "float" key, which defaults to false.
	 */
	SharedPreferences prefs;
	/**
	 * Copied from DalmeZa.mUserCallback in init and set to null after the first logout, so this
	 * screen passes a logout on at most once.
	 */
	private DalmeZaUserCallback userCallback;
	private Button changeUserButton;
	private Button resetPasswordButton;
	Button bindPhoneButton;
	TextView bindPhoneText;
	private Button payLogButton;
	private CheckBox helperCheckBox;
	TextView helperText;
	private Button bbsButton;
	private Button priceLogButton;
	private Button feedbackButton;
	private Button aboutButton;
	private Handler handler = new HomePageHandler(this);
	protected static final int RESULT = 1;

	/**
	 * This is static so HomePageReceiver can refresh the bind-phone row. If phoneActive is 1, the
	 * button is disabled and shows the bound label. If there is no user or any other value, the
	 * button stays enabled.
	 */
	static void updateBindPhoneState(HomePageActivity activity) {
		if (AgentApp.mUser != null && AgentApp.mUser.phoneActive == 1) {
			activity.bindPhoneButton.setEnabled(false);
			activity.bindPhoneText.setText("已绑手机");
		} else {
			activity.bindPhoneButton.setEnabled(true);
			activity.bindPhoneText.setText("绑定手机");
		}
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(mContext, "activity_home_page"));

	}

	@Override
	protected void init() {
		userCallback = DalmeZa.mUserCallback;

		changeUserButton = findViewById(ResourceUtil.getId(mContext,
				"btn_changeuser"));
		resetPasswordButton = findViewById(ResourceUtil.getId(mContext,
				"btn_resetpassword"));
		bindPhoneButton = findViewById(ResourceUtil.getId(mContext,
				"btn_bindphone"));
		payLogButton = findViewById(ResourceUtil.getId(mContext, "btn_paylog"));
		helperCheckBox = findViewById(ResourceUtil.getId(mContext,
				"btn_helper"));
		bbsButton = findViewById(ResourceUtil.getId(mContext, "btn_bbs"));
		priceLogButton = findViewById(ResourceUtil.getId(mContext,
				"btn_pricelog"));
		feedbackButton = findViewById(ResourceUtil.getId(mContext,
				"btn_feedback"));
		aboutButton = findViewById(ResourceUtil.getId(mContext, "btn_about"));
		helperText = findViewById(ResourceUtil.getId(mContext,
				"tv_helper_text"));
		bindPhoneText = findViewById(ResourceUtil.getId(mContext,
				"tv_bindphone"));

		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		changeUserButton.setOnClickListener(this);
		resetPasswordButton.setOnClickListener(this);
		bindPhoneButton.setOnClickListener(this);
		payLogButton.setOnClickListener(this);
		bbsButton.setOnClickListener(this);
		priceLogButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
	}

	@Override
	protected void logic() {
		// When DeviceUtil.getDalmeZaHelper returns false, the checkbox is disabled and its label
		// keeps the layout's text. Otherwise the checkbox and label both follow the stored "float"
		// flag.
		if (DeviceUtil.getDalmeZaHelper(mContext)) {
			helperCheckBox.setChecked(prefs.getBoolean("float", false));
			if (prefs.getBoolean("float", false)) {
				helperText.setText("显示小助手");
			} else {
				helperText.setText("隐藏小助手");
			}
		} else {
			helperCheckBox.setEnabled(false);
		}
		// The listener is attached after the initial setChecked, so restoring the saved state does
		// not fire HelperCheckListener.
		helperCheckBox
				.setOnCheckedChangeListener(new HelperCheckListener(this));
		// Sets the bind-phone row once at start; later refreshes come from HomePageReceiver, and
		// both rely on the views found in init.
		updateBindPhoneState(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by resource name at runtime, so they are not constants and cannot be
		// switch labels, hence the if-else chain. A click on any other view does nothing.
		if (v.getId() == ResourceUtil.getId(mContext, "btn_changeuser")) {
			// onLogout runs before finish, so the user is cleared and the game is told before the
			// screen closes.
			onLogout();
			finish();
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_resetpassword")) {
			startActivity(new Intent(mContext, ResetPasswordActivity.class));
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_bindphone")) {
			startActivity(new Intent(mContext, BindPhoneActivity.class));
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_paylog")) {
			startActivity(new Intent(mContext, PayLogActivity.class));
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_bbs")) {
			startActivity(new Intent(mContext, GameBBSActivity.class));
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_pricelog")) {
			startActivity(new Intent(mContext, RechargeLogActivity.class));
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_feedback")) {
			startActivity(new Intent(mContext, FaqListActivity.class));
		} else if (v.getId() == ResourceUtil.getId(mContext, "btn_about")) {
			startActivity(new Intent(mContext, AboutActivity.class));
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onSuccess(User user, int resultCode) {

	}

	@Override
	public void onError(int errorCode) {

	}

	@Override
	public void onLogout() {
		// The user is cleared even when no callback is held. A second call still logs out but
		// notifies no one.
		AgentApp.mUser = null;
		if (userCallback != null) {
			userCallback.onLogout();
		}
		userCallback = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new receiver is registered on every start. Each receiver unregisters itself after its
		// first broadcast, so each registration refreshes the row only once.
		registerReceiver(new HomePageReceiver(this), new IntentFilter(
				"fragmentupdater"));
	}

}
