/*
 * Robolectric tests that make the game's SDK calls through PlatformLengjing's static methods and
 * check what comes back on the Lua side, read from the shared `lua` list of bridge calls. Before
 * each test, a fresh DalmeZaServer starts at the address the SDK is configured for, SDK statics
 * are reset, and AppActivity is built and resumed. The helpers `login` and `next` then walk the
 * pages the SDK starts from that activity, in the order it starts them. Expected entries take the
 * form "handler(args)" and "release handler".
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dalmeza.sdk.account.ui.LoginActivity;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.payment.ui.PayMainActivity;
import com.dalmeza.sdk.payment.ui.StartPayActivity;
import com.dalmeza.sdk.payment.widget.YayaDialog;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.server.DalmeZaServer;
import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.XinMeiPayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game's calls to the SDK, made as Lua makes them through PlatformLengjing once AppActivity has started it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Static and shared with the bridge, so setUp clears it and each test sees only its own
	 * entries.
	 */
	static final List<String> lua = org.cocos2dx.lib.Cocos2dxLuaJavaBridge.calls;
	DalmeZaServer server;
	ActivityController<AppActivity> game;

	@Before
	public void setUp() throws Exception {
		// The server listens where DeviceUtil says the SDK sends its requests; tearDown stops it
		// so the next test can bind the same port.
		server = DalmeZaServer.start(DeviceUtil.getDalmeZaServer(RuntimeEnvironment.getApplication()));
		// Static SDK state survives between tests in one class loader, so each test starts signed
		// out with no callbacks waiting.
		AgentApp.mUser = null;
		DalmeZa.mUserCallback = null;
		DalmeZa.mPaymentCallback = null;
		lua.clear();
		// `setup()` takes AppActivity through create, start and resume, so it is the running game
		// page the SDK's pages are started from.
		game = Robolectric.buildActivity(AppActivity.class).setup();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls for up to 5 seconds and runs the main looper each round, so replies that background
	 * HTTP work posts to the main thread get handled; if time runs out, the assertion fails the
	 * test.
	 */
	static void await(BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Waits until `from` has started something, checks it is `page`, and builds it from that same
	 * intent so its extras arrive. `getNextStartedActivity` consumes the entry, so repeated calls
	 * return pages in start order.
	 */
	static <T extends Activity> T next(Activity from, Class<T> page) throws Exception {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	static void back(Activity page) {
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static int id(Context context, String name) {
		return ResourceUtil.getId(context, name);
	}

	void login(String name, String password) throws Exception {
		// Handler 1 receives the login result; `lua` is cleared after the call so the wait below
		// ends only on what the login produces.
		PlatformLengjing.LengjingLogin(1);
		lua.clear();
		Activity page = next(game.get(), LoginActivity.class);
		((EditText) page.findViewById(id(page, "et_username"))).setText(name);
		((EditText) page.findViewById(id(page, "et_password"))).setText(password);
		page.findViewById(id(page, "btn_logining")).performClick();
		await(() -> !lua.isEmpty());
	}

	@Test
	public void startShowsSplashThenGame() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MySplashActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(MySplashActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		AppActivity app = next(splash, AppActivity.class);
		Field started = PlatformLengjing.class.getDeclaredField("mAppActivity");
		started.setAccessible(true);
		assertSame(app, started.get(null));
	}

	@Test
	public void loginGivesUserOrFail() throws Exception {
		DalmeZaServer.Account account = server.addAccount("player1", "secret1");
		login("player1", "secret1");
		// Handler 1 gets "success|uid|" followed by the token wrapped as
		// "dalmeza#<token>#lengjing", e.g. "1(success|10001|dalmeza#t10002#lengjing)".
		assertEquals(Arrays.asList("1(success|" + account.uid + "|dalmeza#" + account.token + "#lengjing)"), lua);
		// `lua` is not cleared here, so `subList(1, …)` skips the earlier success entry; backing
		// out of the second login page releases handler 1 and reports "2(fail)".
		PlatformLengjing.LengjingLogin(2);
		back(next(game.get(), LoginActivity.class));
		assertEquals(Arrays.asList("release 1", "2(fail)"), lua.subList(1, lua.size()));
	}

	@Test
	public void logoutCallsSwitchAccount() {
		PlatformLengjing.LengjingLogout();
		assertEquals(Arrays.asList("switchAccount()"), lua);
	}

	@Test
	public void payByCoinsOrStayUnpaid() throws Exception {
		// With this balance, the start page offers the coin dialog. The second order, at the same
		// price but after the first payment has drawn on the balance, goes on to PayMainActivity
		// instead.
		server.addAccount("player1", "secret1").money = 600;
		login("player1", "secret1");
		lua.clear();
		// Arguments: order id, price, goods, notify URL, handler 7.
		PlatformLengjing.LengjingPay("o1", 6, "元宝", "http://game/notify", 7);
		next(next(game.get(), XinMeiPayActivity.class), StartPayActivity.class);
		await(() -> ShadowDialog.getLatestDialog() instanceof YayaDialog);
		Dialog coins = ShadowDialog.getLatestDialog();
		coins.findViewById(id(coins.getContext(), "btn_submit")).performClick();
		// Success and release come as two separate entries, so the test waits for both before
		// comparing.
		await(() -> lua.size() == 2);
		assertEquals(Arrays.asList("7(success)", "release 7"), lua);
		lua.clear();
		PlatformLengjing.LengjingPay("o2", 6, "元宝", "http://game/notify", 8);
		back(next(next(next(game.get(), XinMeiPayActivity.class), StartPayActivity.class), PayMainActivity.class));
		assertEquals(Arrays.asList("8(fail)", "release 8"), lua);
	}

	@Test
	public void helperShowsOnResumeAfterLoginAndGoesOnPause() throws Exception {
		server.addAccount("player1", "secret1");
		login("player1", "secret1");
		// Pausing and resuming after login shows the float helper; pausing alone hides it again.
		game.pause().resume();
		assertTrue(helperShown());
		game.pause();
		assertFalse(helperShown());
	}

	boolean helperShown() {
		// Looks through the windows Robolectric's window manager holds for one in the game's
		// context that contains the helper's home button.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.get().getWindowManager())).getViews()) {
			if (view.getContext() == game.get() && view.findViewById(id(view.getContext(), "btn_float_home")) != null) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void exitLeavesItToTheGame() {
		PlatformLengjing.LengjingExit(9);
		assertEquals(Arrays.asList("9()", "release 9"), lua);
	}

	@Test
	public void roleInfoReachesExtData() throws Exception {
		// Arguments map by position: the third is the role name, the fourth (12) the level, the
		// fifth (2) the zone id.
		PlatformLengjing.LengjingSubmitUinfo("a1", 3, "剑客", 12, 2, "二区", 100, 1, "青龙帮");
		JSONObject ext = new JSONObject(GameProxy.getInstance().extData);
		assertEquals("剑客", ext.getString("roleName"));
		assertEquals(2, ext.getInt("zoneId"));
		assertEquals(12, ext.getInt("roleLevel"));
	}

	@Test
	public void channelIsTheManifests() {
		assertEquals("dalmeza", PlatformLengjing.LengjingGetChannel());
	}
}
