package com.dalmeza.sdk.payment.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayMethod;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.DialogUtil;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.server.DalmeZaServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in and a signed-in user; drives the pay pages as DalmeZa.payment opens them. */
abstract class PayTestBase {
	DalmeZaServer server;
	DalmeZaServer.Account account;
	final List<String> results = new ArrayList<String>();

	final DalmeZaPaymentCallback callback = new DalmeZaPaymentCallback() {
		public void onSuccess(User user, Order order, int type) {
			results.add("success " + order.id);
		}

		public void onError(int errorCode) {
			results.add("error " + errorCode);
		}

		public void onCancel() {
			results.add("cancel");
		}
	};

	@Before
	public void setUp() throws Exception {
		server = DalmeZaServer.start(DeviceUtil.getDalmeZaServer(RuntimeEnvironment.getApplication()));
		account = server.addAccount("tester", "secret1");
		AgentApp.mUser = new User();
		AgentApp.mUser.uid = account.uid;
		AgentApp.mUser.token = account.token;
		AgentApp.mCardInfos.clear();
		AliPay.userPays = false;
	}

	@After
	public void tearDown() {
		DialogUtil.dismissDialog();
		server.stop();
	}

	static void await(BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the page the activity started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** DalmeZa.payment from a game activity; the start page once it has the balance. */
	StartPayActivity pay(long money, int paytype) throws Exception {
		Order order = new Order("g1", "元宝", money, "ext");
		order.paytype = paytype;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		DalmeZa.payment(game, order, callback);
		StartPayActivity start = next(game);
		await(() -> start.isFinishing() || start.payDialog != null);
		return start;
	}

	/** The method grid, for a balance below the order. */
	PayMainActivity grid(long money) throws Exception {
		return next(pay(money, 0));
	}

	/** Taps a pay method on the grid; the page it opens, if any. */
	<T extends Activity> T open(PayMainActivity main, String payName) throws Exception {
		for (int i = 0; i < AgentApp.mPayMethods.size(); i++) {
			if (((PayMethod) AgentApp.mPayMethods.get(i)).payName.equals(payName)) {
				((GridView) view(main, "gv_pay_method")).performItemClick(null, i, i);
			}
		}
		return "yaya_alipay".equals(payName) ? null : next(main);
	}

	/** Waits for the method page to finish and hands its result to the grid. */
	static void returnTo(PayMainActivity main, Activity page) throws Exception {
		await(page::isFinishing);
		shadowOf(main).callOnActivityResult(0, shadowOf(page).getResultCode(), null);
	}

	/** Settles the order once it is placed. */
	void settle() throws Exception {
		await(() -> !server.payment.orders.isEmpty());
		server.payment.settle(server.payment.orders.keySet().iterator().next());
	}

	String result() throws Exception {
		await(() -> !results.isEmpty());
		return String.join(",", results);
	}

	static <V extends android.view.View> V view(Activity activity, String id) {
		return activity.findViewById(ResourceUtil.getId(activity, id));
	}

	static void click(Activity activity, String id) {
		view(activity, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a view of a dialog, leaving the main looper as it is. */
	static void tap(android.app.Dialog dialog, String id) {
		dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id)).performClick();
	}

	static void type(Activity activity, String id, String text) {
		((TextView) view(activity, id)).setText(text);
	}

	static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
