package com.dalmeza.sdk.utils;

import java.security.SecureRandom;

public class CryptoUtil {
	private static final String CHARS = "abcdefghijkmnpqrstuvwxyz23456789";

	/** A random new password of eight letters and digits. */
	public static String getSeed() {
		SecureRandom random = new SecureRandom();
		StringBuilder seed = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			seed.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return seed.toString();
	}
}
