/*
 * Pulls named fields out of a result string by plain text search.
 */
package com.dalmeza.sdk.domain;

/**
 * Alipay's result text: resultStatus={..};memo={..};result={..}.
 */
public class AlipayResult {
	private final String text;

	public AlipayResult(String text) {
		// Null becomes empty text, so each getter returns empty text instead of failing.
		this.text = text == null ? "" : text;
	}

	private static String value(String text, String key) {
		int start = text.indexOf(key + "={");
		if (start < 0) {
			return "";
		}
		// Skips the key and the two characters "={"; e.g. for memo={x}, reading starts at x. With
		// no closing brace, the rest of the text is returned.
		start += key.length() + 2;
		int end = text.indexOf("}", start);
		return end < 0 ? text.substring(start) : text.substring(start, end);
	}

	public String getResultStatus() {
		return value(text, "resultStatus");
	}

	public String getResult() {
		String result = value(text, "result");
		// memo is used when result is empty or missing.
		return result.isEmpty() ? value(text, "memo") : result;
	}

	public String getOutTradeNo() {
		String result = value(text, "result");
		int start = result.indexOf("out_trade_no=\"");
		if (start < 0) {
			return "";
		}
		start += "out_trade_no=\"".length();
		return result.substring(start, result.indexOf("\"", start));
	}
}
