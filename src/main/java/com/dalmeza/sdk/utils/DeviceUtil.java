/*
 * Reads the SDK's settings from the app's manifest meta-data as strings, and turns the pay-method
 * setting into a list of PayMethod entries. It also tells whether the device has telephony.
 */
package com.dalmeza.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.dalmeza.sdk.domain.PayMethod;

import java.util.ArrayList;

/**
 * The SDK's settings (the manifest's meta-data) and what the device offers.
 */
public class DeviceUtil {
	/**
	 * Values of any meta-data type are turned into strings with String.valueOf. A missing key,
	 * missing meta-data or unknown package gives null.
	 */
	private static String getSetting(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getGameId(Context context) {
		return getSetting(context, "DALMEZA_APPID");
	}

	public static boolean getDalmeZaHelper(Context context) {
		// Boolean.parseBoolean is true only for "true" in any letter case, so a missing setting
		// gives false.
		return Boolean.parseBoolean(getSetting(context, "DALMEZA_HELPER"));
	}

	/** The server's base URL, ending in "/". */
	public static String getDalmeZaServer(Context context) {
		// Returns null when the setting is absent.
		return getSetting(context, "DALMEZA_SERVER");
	}

	/**
	 * The pay methods the setting names, comma separated, in its order.
	 */
	public static ArrayList getDalmeZaMethod(Context context) {
		ArrayList methods = new ArrayList();
		String setting = getSetting(context, "DALMEZA_METHOD");
		if (setting == null) {
			return methods;
		}
		// "yaya_visa, yaya_qq,foo" gives two entries, codes 2 then 20. Unknown names are skipped,
		// a repeated name is added twice, and an empty setting splits into one blank name and
		// gives an empty list.
		for (String name : setting.split(",")) {
			// Trimming allows spaces after the commas.
			name = name.trim();
			if ("yaya_alipay".equals(name)) {
				methods.add(new PayMethod(name, 1, "支付宝"));
			} else if ("yaya_visa".equals(name)) {
				methods.add(new PayMethod(name, 2, "信用卡"));
			} else if ("yaya_yayabi".equals(name)) {
				methods.add(new PayMethod(name, 3, "丫丫币"));
			} else if ("yaya_cash".equals(name)) {
				methods.add(new PayMethod(name, 4, "储蓄卡"));
			} else if ("yaya_yidong".equals(name)) {
				methods.add(new PayMethod(name, 11, "移动充值卡"));
			} else if ("yaya_liantong".equals(name)) {
				methods.add(new PayMethod(name, 12, "联通充值卡"));
			} else if ("yaya_dianxin".equals(name)) {
				methods.add(new PayMethod(name, 15, "电信充值卡"));
			} else if ("yaya_shengda".equals(name)) {
				methods.add(new PayMethod(name, 13, "盛大卡"));
			} else if ("yaya_junwang".equals(name)) {
				methods.add(new PayMethod(name, 16, "骏网卡"));
			} else if ("yaya_qq".equals(name)) {
				methods.add(new PayMethod(name, 20, "Q币卡"));
			}
		}
		return methods;
	}

	public static boolean isPhone(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service or PHONE_TYPE_NONE gives false.
		return manager != null
				&& manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}
}
