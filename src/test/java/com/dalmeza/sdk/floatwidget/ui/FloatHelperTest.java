/*
 * Runs the floating helper's screens under Robolectric against a DalmeZaServer started for each
 * test, with a logged-in user copied from one server account. setUp clears the "config"
 * preferences and calls DalmeZa.init on a bare activity, which adds the helper view to that
 * activity's window manager; tearDown stops the SDK and then the server. The helpers find that
 * view, tap a button, and build whichever activity the tap started from its recorded intent, so
 * pages open in the same order a user would reach them. Server replies arrive on other threads, so
 * await pumps the main looper until a condition holds or five seconds pass.
 */
package com.dalmeza.sdk.floatwidget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.server.DalmeZaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FloatHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private DalmeZaServer server;
	private DalmeZaServer.Account account;
	private Activity game;
	/**
	 * Only onLogout writes this field, setting it to "logout"; setUp resets it to null so no value
	 * carries over from an earlier test.
	 */
	private String heard;

	@Before
	public void setUp() throws Exception {
		server = DalmeZaServer.start(DeviceUtil.getDalmeZaServer(context));
		account = server.addAccount("player1", "secret1");
		// AgentApp.mUser is static, so each test replaces it with a fresh User; otherwise a test
		// that clears the user or changes its uid would affect the next one.
		AgentApp.mUser = new User();
		AgentApp.mUser.uid = account.uid;
		AgentApp.mUser.token = account.token;
		AgentApp.mUser.username = account.username;
		heard = null;
		DalmeZa.mUserCallback = new DalmeZaUserCallback() {
			public void onSuccess(User user, int code) {
			}

			public void onError(int code) {
			}

			public void onCancel() {
			}

			public void onLogout() {
				heard = "logout";
			}
		};
		// Clearing "config" drops the "float" flag, which hides the helper when true, so a test
		// that turned the helper off cannot leave it hidden.
		context.getSharedPreferences("config", 0).edit().clear().commit();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Runs after the user and callback are set, because init shows no helper when there is no
		// user.
		DalmeZa.init(game);
	}

	@After
	public void tearDown() {
		DalmeZa.stop(game);
		server.stop();
	}

	/**
	 * Looks through the views Robolectric's window-manager shadow records for the game activity
	 * and picks the one that contains btn_float_home; returns null when none is attached, which
	 * the tests use to check that the helper is hidden.
	 */
	private View floatHelper() {
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
		for (View view : views) {
			if (view.findViewById(id("btn_float_home")) != null) {
				return view;
			}
		}
		return null;
	}

	private int id(String name) {
		return ResourceUtil.getId(context, name);
	}

	/** Taps the named view of from, and starts the page that opens. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Activity from, View root, String button) throws Exception {
		// performClick runs the listener synchronously, so the started intent is already recorded
		// when the next line reads it.
		root.findViewById(id(button)).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
		// only later starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The page is built from its own intent, so it gets the extras the tap supplied; the cast
		// to T is unchecked and fails in the caller if a different page opened.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()),
				intent).setup().get();
	}

	private HomePageActivity home() throws Exception {
		return open(game, floatHelper(), "btn_float_home");
	}

	/**
	 * Goes through the home page first, because the other helper pages are opened from its
	 * buttons.
	 */
	private <T extends Activity> T page(String button) throws Exception {
		HomePageActivity home = home();
		return open(home, home.getWindow().getDecorView(), button);
	}

	/**
	 * Each pass fails the test once five seconds have passed, then idles the main looper so posted
	 * callbacks run, then sleeps 20 ms so network threads can progress; if done is already true,
	 * nothing runs.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; !done.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private void awaitToast(String text) throws Exception {
		// Only the latest toast counts; if no toast has been shown, equals against null returns
		// false and the wait goes on.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String row(ListView list, int position, int textId) {
		// Passing a null convertView builds a fresh row, so rows that are off screen can be read
		// as well.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	private ListView loaded(Activity page, String listName) throws Exception {
		ListView list = (ListView) page.findViewById(id(listName));
		// Treats a non-null adapter as the signal that the page has loaded its list.
		await(() -> list.getAdapter() != null);
		return list;
	}

	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	@Test
	public void initShowsHelperForLoggedInUserAndStopRemovesIt() throws Exception {
		assertTrue(floatHelper() != null);
		DalmeZa.stop(game);
		assertNull(floatHelper());
		// With "float" true, init keeps the helper hidden even for a logged-in user.
		context.getSharedPreferences("config", 0).edit().putBoolean("float", true).commit();
		DalmeZa.init(game);
		assertNull(floatHelper());
		context.getSharedPreferences("config", 0).edit().clear().commit();
		AgentApp.mUser = null;
		DalmeZa.init(game);
		assertNull(floatHelper());
	}

	@Test
	public void changeUserLogsOut() throws Exception {
		HomePageActivity home = home();
		home.findViewById(id("btn_changeuser")).performClick();
		assertEquals("logout", heard);
		assertNull(AgentApp.mUser);
		assertTrue(home.isFinishing());
	}

	@Test
	public void resetPasswordRefusesWrongOldPassword() throws Exception {
		ResetPasswordActivity page = page("btn_resetpassword");
		// Only the old password is filled in, so the first confirm is refused before any request
		// is sent, and the toast can be checked at once.
		type(page, id("et_oldpassword"), "wrong");
		page.findViewById(id("btn_confirm")).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(page, id("et_newpassword"), "newpass2");
		page.findViewById(id("btn_confirm")).performClick();
		// The wrong old password is rejected by the server, so this toast arrives asynchronously.
		awaitToast("原密码错误");
		type(page, id("et_oldpassword"), "secret1");
		page.findViewById(id("btn_confirm")).performClick();
		awaitToast("密码修改成功");
		// The server account now holds the new password, which shows that the change reached the
		// server.
		assertEquals("newpass2", account.password);
		assertTrue(page.isFinishing());
	}

	@Test
	public void bindPhoneRefreshesHomePage() throws Exception {
		HomePageActivity home = home();
		BindPhoneActivity page = open(home, home.getWindow().getDecorView(), "btn_bindphone");
		type(page, id("et_phone"), "13800138000");
		page.findViewById(id("btn_getcode")).performClick();
		// The server keeps the code it sent under each phone number; the test reads it back to
		// type the right code.
		await(() -> server.sentCodes.containsKey("13800138000"));
		awaitToast("验证码已发送");
		assertFalse(page.findViewById(id("btn_getcode")).isEnabled());
		type(page, id("et_code"), server.sentCodes.get("13800138000"));
		page.findViewById(id("btn_bind")).performClick();
		// After phoneActive changes, one more idle runs the home page's posted update before its
		// fields are read.
		await(() -> AgentApp.mUser.phoneActive == 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已绑手机", home.bindPhoneText.getText().toString());
		assertFalse(home.bindPhoneButton.isEnabled());
		assertEquals(1, account.phoneActive);
		// A newly opened home page must also show the bound state, so the state persists beyond
		// the page that was open during binding.
		HomePageActivity again = home();
		assertEquals("已绑手机", again.bindPhoneText.getText().toString());
		assertFalse(again.bindPhoneButton.isEnabled());
	}

	@Test
	public void bindPhoneRefusesWrongCode() throws Exception {
		BindPhoneActivity page = page("btn_bindphone");
		type(page, id("et_phone"), "13800138000");
		page.findViewById(id("btn_getcode")).performClick();
		await(() -> server.sentCodes.containsKey("13800138000"));
		// Binding with an empty code is refused locally, so the toast is read without waiting.
		page.findViewById(id("btn_bind")).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(page, id("et_code"), "000000");
		page.findViewById(id("btn_bind")).performClick();
		awaitToast("验证码错误");
		// A refused code leaves phoneActive at 0 and keeps the page open for another try.
		assertEquals(0, AgentApp.mUser.phoneActive);
		assertFalse(page.isFinishing());
	}

	/**
	 * Adds one record to the given server list, then opens the log page behind button; a money
	 * value of 600 is shown as "6.00元", that is 600 divided by 100.
	 */
	private void assertLog(JSONArray log, String button) throws Exception {
		log.put(new JSONObject().put("goods", "钻石x60").put("money", 600).put("time", "2024-05-01 12:00"));
		ListView list = loaded(page(button), "lv_log_content");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("钻石x60", row(list, 0, android.R.id.text1));
		assertEquals("6.00元  2024-05-01 12:00", row(list, 0, android.R.id.text2));
	}

	@Test
	public void payLogListsCoinPayments() throws Exception {
		assertLog(account.pays, "btn_paylog");
	}

	@Test
	public void rechargeLogListsTopUps() throws Exception {
		assertLog(account.recharges, "btn_pricelog");
	}

	@Test
	public void forumLoadsItsPage() throws Exception {
		GameBBSActivity page = page("btn_bbs");
		assertEquals(server.baseUrl + "bbs?appid=1001", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void faqListsHelpQuestions() throws Exception {
		FaqListActivity page = page("btn_feedback");
		ListView list = loaded(page, "lv_log_content");
		assertEquals(page.list.size(), list.getAdapter().getCount());
		// The loading label is hidden once the list has loaded.
		assertEquals(View.GONE, page.findViewById(id("tv_loading")).getVisibility());
	}

	@Test
	public void aboutShowsSdkVersion() throws Exception {
		AboutActivity page = page("btn_about");
		ArrayList<View> found = new ArrayList<View>();
		for (String text : new String[] { "DalmeZa 游戏SDK", "版本 1.0" }) {
			// findViewsWithText appends matches to found on each pass, so a total of 2 expects one
			// matching view per text.
			page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		}
		assertEquals(2, found.size());
	}

	@Test
	public void helperSwitchHidesAndShowsHelper() throws Exception {
		HomePageActivity home = home();
		// The first tap sets "float" to true, changes the label and removes the helper; the second
		// tap reverses all three.
		home.findViewById(id("btn_helper")).performClick();
		assertTrue(context.getSharedPreferences("config", 0).getBoolean("float", false));
		assertEquals("显示小助手", home.helperText.getText().toString());
		assertNull(floatHelper());
		home.findViewById(id("btn_helper")).performClick();
		assertFalse(context.getSharedPreferences("config", 0).getBoolean("float", true));
		assertEquals("隐藏小助手", home.helperText.getText().toString());
		assertTrue(floatHelper() != null);
	}

	@Test
	public void giftCodeIsGivenOnce() throws Exception {
		GiftListActivity page = open(game, floatHelper(), "btn_float_gift");
		ListView list = loaded(page, "lv_log_content");
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("新手礼包\n金币x1000, 体力药水x5", row(list, 0, android.R.id.text1));
		String first = claim(list);
		// The code is the prefix followed by upper-case letters and digits.
		assertTrue(first, first.matches("您的礼包码：[0-9A-Z]+"));
		list.performItemClick(null, 0, 0);
		awaitToast("您已领取过该礼包");
		// Switching the static user to a second account's uid and token lets the same gift be
		// claimed again, and the new code must differ from the first.
		AgentApp.mUser.uid = server.addAccount("player2", "p").uid;
		AgentApp.mUser.token = server.accounts.get(AgentApp.mUser.uid).token;
		String second = claim(list);
		assertTrue(second, second.startsWith("您的礼包码：") && !second.equals(first));
	}

	private static String claim(ListView list) throws Exception {
		// Clearing the latest dialog first means the wait can only be satisfied by the dialog this
		// click opens.
		ShadowAlertDialog.reset();
		list.performItemClick(null, 0, 0);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void gameGiftShowsThisGamesGiftsAndGuides() throws Exception {
		GameGiftActivity page = open(game, floatHelper(), "btn_float_game");
		ListView gifts = loaded(page, "lv_log_content");
		// The gift list and the guide list on this page are awaited separately.
		ListView guides = loaded(page, "lv_strategy");
		assertEquals(2, gifts.getAdapter().getCount());
		assertEquals("新手攻略", row(guides, 0, android.R.id.text1));
		assertEquals(1, guides.getAdapter().getCount());
		assertTrue(claim(gifts).startsWith("您的礼包码："));
	}
}
