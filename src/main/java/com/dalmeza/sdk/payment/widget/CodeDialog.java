/*
 * Builds the SMS code dialog from the code_dialog layout, with each view looked up by resource
 * name. It exposes the code field and the get-code button so callers can read the input and drive
 * a countdown on the button. Callers attach the pay and get-code actions through the two setters.
 */
package com.dalmeza.sdk.payment.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * 短信验证码对话框: the server's message, the code field, a get-code button and a pay button.
 */
public class CodeDialog extends Dialog {

	private TextView messageView;
	private EditText codeEdit;
	private Button getCodeButton;
	private Button payButton;

	public CodeDialog(Context context) {
		// The style is looked up by name. If it is missing, getIdentifier returns 0, and Dialog
		// then falls back to its default theme.
		super(context, ResourceUtil.getStyleId(context, "CustomProgressDialog"));
		View view = View.inflate(context,
				ResourceUtil.getLayoutId(context, "code_dialog"), null);
		messageView = view.findViewById(ResourceUtil.getId(context,
				"tv_message"));
		codeEdit = view.findViewById(ResourceUtil.getId(context,
				"et_code"));
		getCodeButton = view.findViewById(ResourceUtil.getId(context,
				"btn_getcode"));
		payButton = view.findViewById(ResourceUtil.getId(context,
				"btn_submit"));
		setContentView(view);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		// Centers the window and dims the screen behind it to half.
		layoutParams.dimAmount = 0.5f;
		getWindow().setAttributes(layoutParams);
	}

	/**
	 * Replaces the message line's text, for example with the server's prompt.
	 */
	public void setLoadText(String loadText) {
		messageView.setText(loadText);
	}

	public EditText getCodeEdit() {
		return codeEdit;
	}

	public Button getCodeBtn() {
		return getCodeButton;
	}

	/**
	 * Each setter replaces any listener set on that button before.
	 */
	public void setPayNow(View.OnClickListener clickListener) {
		payButton.setOnClickListener(clickListener);
	}

	public void setGetCode(View.OnClickListener clickListener) {
		getCodeButton.setOnClickListener(clickListener);
	}
}
