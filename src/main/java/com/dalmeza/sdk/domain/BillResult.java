package com.dalmeza.sdk.domain;

public class BillResult {
	public int success;
	/** 701: not settled yet, ask again. */
	public int error_code;
	public String error_msg;
	public String body;
}
