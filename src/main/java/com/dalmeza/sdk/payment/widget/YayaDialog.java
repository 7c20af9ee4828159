/*
 * Centered prompt dialog with a message, a submit button and a cancel image, all built in the
 * constructor from resources looked up by name at runtime; the setters then change the text, the
 * enabled state and the button handlers.
 */
package com.dalmeza.sdk.payment.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeza.sdk.utils.ResourceUtil;

public class YayaDialog extends Dialog {

	private Button submitButton;
	private ImageView cancelButton;
	private LayoutInflater inflater;
	private WindowManager.LayoutParams layoutParams;
	private TextView messageView;
	private Context context;

	public YayaDialog(Context context) {
		// Style, layout and view ids are resolved by name, so these strings must match the
		// resource names exactly.
		super(context, ResourceUtil.getStyleId(context, "CustomProgressDialog"));
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(ResourceUtil.getLayoutId(this.context,
				"prompt_yaya_dialog1"), null);
		messageView = view.findViewById(ResourceUtil.getId(
				this.context, "tv_message"));
		submitButton = view.findViewById(ResourceUtil.getId(
				this.context, "btn_submit"));
		cancelButton = view.findViewById(ResourceUtil.getId(
				this.context, "iv_cancelbtn"));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		setContentView(view);
		// Window attributes are read after setContentView, changed and written back: centered,
		// background dimmed by half, dialog itself fully opaque.
		layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.dimAmount = 0.5f;
		layoutParams.alpha = 1.0f;
		getWindow().setAttributes(layoutParams);
	}

	public void setLoadText(String loadText) {
		messageView.setText(loadText);
	}

	public void setBtnEnable(Boolean enabled) {
		submitButton.setEnabled(enabled);
	}

	public void setBtnText(String text) {
		submitButton.setText(text);
	}

	/**
	 * The submit button has no listener until one is set here.
	 */
	public void setPayNow(View.OnClickListener clickListener) {
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * Replaces the listener attached in the constructor, so the default cancel behaviour no longer
	 * runs.
	 */
	public void setCancel(View.OnClickListener clickListener) {
		cancelButton.setOnClickListener(clickListener);
	}
}
