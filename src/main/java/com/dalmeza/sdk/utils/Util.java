/*
 * Splits a URL's query string into a Bundle of decoded string values.
 */
package com.dalmeza.sdk.utils;

import android.os.Bundle;

import java.net.URLDecoder;

public class Util {
	/**
	 * The query parameters of url, decoded.
	 */
	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		// "a?x=1&y=b%20c&z" gives x=1, y="b c" and z="". A later duplicate key overwrites an
		// earlier one, and a pair that fails to decode is skipped.
		int start = url.indexOf('?');
		if (start < 0) {
			return bundle;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			String[] kv = pair.split("=", 2);
			try {
				bundle.putString(URLDecoder.decode(kv[0], "UTF-8"),
						kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bundle;
	}
}
