/*
 * Stand-in for the XM proxy framework's GameProxy (the game's one door to its channel's SDK), which
 * can't be had here. The channel is DalmeZa: login and logout go to DalmeZa, pay to the channel's
 * XinMeiPayActivity, the activity hooks to XMActivityStubImpl; DalmeZa has no exit page.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;

public class GameProxy {
	private static GameProxy instance;
	private final XMStatActivityStub activityStub = new XMActivityStubImpl();
	private Context context;
	private XMUserListener userListener;
	/** The role data the game sent last. */
	public String extData;

	public static synchronized GameProxy getInstance() {
		if (instance == null) {
			instance = new GameProxy();
		}
		return instance;
	}

	public void applicationInit(Activity activity) {
		context = activity.getApplicationContext();
	}

	public void setUserListener(Activity activity, XMUserListener listener) {
		userListener = listener;
	}

	public void login(Activity activity, final Object extra) {
		DalmeZa.login(activity, new DalmeZaUserCallback() {
			@Override
			public void onSuccess(User user, int resultCode) {
				userListener.onLoginSuccess(new XMUser(user.uid, user.token,
						setting("XMGAME_CHANNEL_CODE"), setting("XMGAME_PRODUCT_CODE")), extra);
			}

			@Override
			public void onError(int errorCode) {
				userListener.onLoginFailed("login error " + errorCode, extra);
			}

			@Override
			public void onCancel() {
				userListener.onLoginFailed("login cancelled", extra);
			}

			@Override
			public void onLogout() {
				userListener.onLogout(extra);
			}
		});
	}

	public void logout(Activity activity, Object extra) {
		AgentApp.mUser = null;
		DalmeZa.stop(activity);
		userListener.onLogout(extra);
	}

	/** price: one item's price in fen; order: the game's order; url: its notify URL (no server here). */
	public void pay(Activity activity, int price, String itemName, int count, String order,
			String url, PayCallBack callback) {
		BasePayActivity.charge = new XMChargeParams(price, itemName, count, order, callback);
		activity.startActivity(new Intent(activity, XinMeiPayActivity.class));
	}

	public void exit(Activity activity, XMExitCallback callback) {
		callback.onNo3rdExiterProvide();
	}

	public void setExtData(Context context, String data) {
		extData = data;
	}

	public void onResume(Activity activity) {
		activityStub.onResume(activity);
	}

	public void onPause(Activity activity) {
		activityStub.onPause(activity);
	}

	String setting(String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
