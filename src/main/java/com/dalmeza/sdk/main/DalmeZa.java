package com.dalmeza.sdk.main;

import android.app.Activity;
import android.content.Intent;

import com.dalmeza.sdk.account.ui.LoginActivity;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.payment.ui.StartPayActivity;

/**
 * The SDK's entry: login, payment and the float helper.
 */
public class DalmeZa {
	public static DalmeZaUserCallback mUserCallback;
	public static DalmeZaPaymentCallback mPaymentCallback;
	public static DalmeZaCallback mCallback;
	public static Order mPayOrder;

	public static void login(Activity activity, DalmeZaUserCallback callback) {
		mUserCallback = callback;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	public static void payment(Activity activity, Order order, DalmeZaPaymentCallback callback) {
		mPaymentCallback = callback;
		mPayOrder = order;
		AgentApp.mPayOrder = order;
		activity.startActivity(new Intent(activity, StartPayActivity.class));
	}

	/**
	 * Shows the float helper on activity.
	 */
	public static void init(Activity activity) {
	}

	/**
	 * Removes the float helper from activity.
	 */
	public static void stop(Activity activity) {
	}
}
