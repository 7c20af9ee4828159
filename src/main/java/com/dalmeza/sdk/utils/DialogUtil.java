package com.dalmeza.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog the SDK shows while it waits for the server.
 */
public class DialogUtil {
	private static ProgressDialog dialog;

	public static void showDialog(Context context, String message) {
		dismissDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
