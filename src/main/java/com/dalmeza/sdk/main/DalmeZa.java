/*
 * Static entry points the game calls. login and payment store the callback, and the order, in
 * static fields and then open the SDK page. init and stop manage one float helper view added to a
 * game activity's window. floatView remembers the helper being shown, and its context is the
 * activity it belongs to, so only one helper exists and it can move between activities. The
 * helper's three buttons open the home, gift list or game gift page.
 */
package com.dalmeza.sdk.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dalmeza.sdk.account.ui.LoginActivity;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaCallback;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.floatwidget.ui.GameGiftActivity;
import com.dalmeza.sdk.floatwidget.ui.GiftListActivity;
import com.dalmeza.sdk.floatwidget.ui.HomePageActivity;
import com.dalmeza.sdk.payment.ui.StartPayActivity;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;

/**
 * The SDK's entry: login, payment and the float helper.
 */
public class DalmeZa {
	public static DalmeZaUserCallback mUserCallback;
	public static DalmeZaPaymentCallback mPaymentCallback;
	public static DalmeZaCallback mCallback;
	public static Order mPayOrder;
	/** The game activity init was last given: the helper switch shows the helper there again. */
	public static Activity mActivity;
	private static View floatView;

	public static void login(Activity activity, DalmeZaUserCallback callback) {
		mUserCallback = callback;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	public static void payment(Activity activity, Order order, DalmeZaPaymentCallback callback) {
		mPaymentCallback = callback;
		mPayOrder = order;
		// The order is also kept on AgentApp, where the payment threads read it.
		AgentApp.mPayOrder = order;
		activity.startActivity(new Intent(activity, StartPayActivity.class));
	}

	/**
	 * Shows the float helper on activity when a user is logged in, the helper setting is on and
	 * the "float" pref does not hide it.
	 */
	public static void init(final Activity activity) {
		mActivity = activity;
		// Shows nothing when no user is logged in or the helper setting is off. It also stops when
		// the "float" preference, set by the helper switch, hides the helper, or when the helper
		// is already on this activity.
		if (AgentApp.mUser == null || !DeviceUtil.getDalmeZaHelper(activity)
				|| activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("float", false)
				|| (floatView != null && floatView.getContext() == activity)) {
			return;
		}
		if (floatView != null) {
			// Shown on another page (a login page that has closed): it moves here.
			stop((Activity) floatView.getContext());
		}
		floatView = LayoutInflater.from(activity).inflate(
				ResourceUtil.getLayoutId(activity, "float_helper"), null);
		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any button other than the gift and game buttons opens the home page.
				Class page = HomePageActivity.class;
				if (v.getId() == ResourceUtil.getId(activity, "btn_float_gift")) {
					page = GiftListActivity.class;
				} else if (v.getId() == ResourceUtil.getId(activity, "btn_float_game")) {
					page = GameGiftActivity.class;
				}
				activity.startActivity(new Intent(activity, page));
			}
		};
		for (String name : new String[] { "btn_float_home", "btn_float_gift", "btn_float_game" }) {
			floatView.findViewById(ResourceUtil.getId(activity, name)).setOnClickListener(open);
		}
		// TYPE_APPLICATION with the activity's window token ties the helper to that activity's
		// window; FLAG_NOT_FOCUSABLE leaves key input with the game.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.token = activity.getWindow().getAttributes().token;
		activity.getWindowManager().addView(floatView, params);
	}

	/**
	 * Removes the float helper from activity.
	 */
	public static void stop(Activity activity) {
		// Removes the helper only when activity is the one it was inflated with, so stop for
		// another page leaves it in place.
		if (floatView != null && floatView.getContext() == activity) {
			activity.getWindowManager().removeViewImmediate(floatView);
			floatView = null;
		}
	}
}
