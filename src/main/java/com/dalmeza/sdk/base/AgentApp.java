package com.dalmeza.sdk.base;

import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Session state shared by every page of the SDK.
 */
public class AgentApp {
	public static User mUser;
	public static Order mPayOrder;
	public static ArrayList mPayMethods;
	public static int mentid;
	public static HashMap<String, String> mCardInfos = new HashMap<String, String>();
	public static String mAuthNum;
}
