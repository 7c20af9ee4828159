package com.dalmeza.sdk.utils;

import java.security.MessageDigest;

public class MD5 {
	/** The hex MD5 digest of text's UTF-8 bytes. */
	public static String MD5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
