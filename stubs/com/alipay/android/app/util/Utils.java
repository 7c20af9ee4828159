/*
 * Stand-in for Alipay's SDK helper (com.alipay.android.app.util.Utils), which can't be had here:
 * tells whether Alipay's secure payment app (the wallet) is installed on the device.
 */
package com.alipay.android.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
	/** The wallet app's package. */
	public static final String MSP_PACKAGE = "com.alipay.android.app";

	public static boolean isExistMsp(Context context) {
		try {
			context.getPackageManager().getPackageInfo(MSP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
