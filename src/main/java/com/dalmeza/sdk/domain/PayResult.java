package com.dalmeza.sdk.domain;

import java.io.Serializable;
import java.util.HashMap;

public class PayResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 0 ok, 1 error. */
	public int success;
	public String error_msg;
	/** "get" or "post" for the web page. */
	public String method;
	public String action;
	public HashMap<String, String> params = new HashMap<String, String>();
}
