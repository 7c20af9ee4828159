/*
 * Stand-in for Yeepay's secure keyboard (com.yeepay.safekeyboard.SafekeyboardDialog), which can't be
 * had here: a dialog that takes the card password and hands it, encrypted, to its callback. The
 * real keyboard encrypts with Yeepay's key; this one hands on the password's SHA-256 in hex.
 */
package com.yeepay.safekeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.security.MessageDigest;

public class SafekeyboardDialog extends Dialog implements View.OnClickListener {

	public interface OnPasswordCallback {
		void onPasswordEncryptFinish(String encryptPassword, int resultCode);
	}

	public final EditText passwordEdit;
	public final Button okButton;
	private OnPasswordCallback callback;

	/** The two flags choose the real keyboard's key layout; this one has a plain field. */
	public SafekeyboardDialog(Activity activity, boolean random, boolean landscape) {
		super(activity);
		setTitle("请输入银行卡密码");
		passwordEdit = new EditText(activity);
		passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		okButton = new Button(activity);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(passwordEdit);
		layout.addView(okButton);
		setContentView(layout);
	}

	public void setPasswordCallback(OnPasswordCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		String password = passwordEdit.getText().toString();
		if (password.length() == 0) {
			return;
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			dismiss();
			callback.onPasswordEncryptFinish(hex.toString(), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
