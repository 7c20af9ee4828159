/*
 * Reads the SIM's phone number and sorts its operator code into one of four groups, using the
 * TelephonyManager that the context provides.
 */
package com.dalmeza.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardUtil {
	private static TelephonyManager manager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getNativePhoneNumber(Context context) {
		// The number may be null or empty when the SIM does not store it.
		return manager(context).getLine1Number();
	}

	/**
	 * "CMCC", "UNICOM", "TELECOM" or "OTHER", from the SIM's operator code.
	 */
	public static String getProvidersName(Context context) {
		String operator = manager(context).getSimOperator();
		if (operator == null) {
			return "OTHER";
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return "CMCC";
		} else if (operator.equals("46001") || operator.equals("46006")) {
			return "UNICOM";
		} else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return "TELECOM";
		}
		// Codes are compared exactly, with no prefix matching. Any code not listed, including an
		// empty string, gives OTHER.
		return "OTHER";
	}
}
