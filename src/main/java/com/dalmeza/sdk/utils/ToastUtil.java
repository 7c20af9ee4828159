/*
 * Shows messages as toasts: errors use LENGTH_LONG and successes LENGTH_SHORT, so errors stay on
 * screen longer.
 */
package com.dalmeza.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showError(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showSuccess(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
