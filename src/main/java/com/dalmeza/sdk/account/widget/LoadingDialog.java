package com.dalmeza.sdk.account.widget;

import android.app.Dialog;
import android.content.Context;

import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * A progress dialog in the SDK's style (LoginActivity declares one).
 */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "CustomProgressDialog"));
	}
}
