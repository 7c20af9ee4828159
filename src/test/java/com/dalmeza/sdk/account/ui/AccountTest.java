/*
 * Drives the login, code login, phone registration, registration and password recovery pages
 * through their views under Robolectric, against a local server object started at the configured
 * URL. Each test seeds accounts on that server and opens the login page the way a game would. It
 * then types into fields and clicks buttons by resource name, and uses await to wait for replies
 * from the worker threads. The shared callback records the user handed to onSuccess, and tests
 * check it along with AgentApp.mUser and the passwords kept by UserDao.
 */
package com.dalmeza.sdk.account.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.account.dao.UserDao;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.callback.DalmeZaUserCallback;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;
import com.dalmeza.sdk.utils.DeviceUtil;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.server.DalmeZaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Every account flow, from DalmeZa.login to the game's callback, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Context context;
	private DalmeZaServer server;
	/**
	 * Set only by the callback's onSuccess; it stays null until a flow logs in.
	 */
	private User loggedIn;
	private final DalmeZaUserCallback callback = new DalmeZaUserCallback() {
		public void onSuccess(User user, int resultCode) {
			loggedIn = user;
		}

		public void onError(int errorCode) {
		}

		public void onCancel() {
		}

		public void onLogout() {
		}
	};

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// The server listens at the URL from the manifest setting, so the pages' requests reach
		// it.
		server = DalmeZaServer.start(DeviceUtil.getDalmeZaServer(context));
		// Static state lives on between tests in the same process, so the user is cleared. The
		// UserDao singleton is closed and its instance field cleared through reflection, so each
		// test opens a fresh one.
		AgentApp.mUser = null;
		Field dao = UserDao.class.getDeclaredField("instance");
		dao.setAccessible(true);
		if (dao.get(null) != null) ((UserDao) dao.get(null)).close();
		dao.set(null, null);
	}

	@After
	public void tearDown() {
		// By the time this runs, networkErrors has already stopped the server once.
		server.stop();
	}

	@Test
	public void passwordLogin() throws Exception {
		server.addAccount("player1", "secret1");
		LoginActivity page = login();
		// Blank and short names are rejected on the page itself, so plain assertEquals is enough;
		// only the server's replies need await.
		type(page, "et_username", "");
		click(page, "btn_logining");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(page, "et_username", "play");
		click(page, "btn_logining");
		assertEquals("用户名不能小于五位", ShadowToast.getTextOfLatestToast());
		type(page, "et_username", "player1");
		type(page, "et_password", "wrong11");
		click(page, "btn_logining");
		// A rejected login leaves AgentApp.mUser null.
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AgentApp.mUser);
		type(page, "et_password", "secret1");
		click(page, "btn_logining");
		await(() -> loggedIn != null);
		assertEquals("player1", loggedIn.username);
		assertSame(loggedIn, AgentApp.mUser);
		assertEquals("secret1", UserDao.getInstance(context).getPassword("player1"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void rememberedAccounts() {
		UserDao.getInstance(context).writeUser("alice01", "pass01");
		UserDao.getInstance(context).writeUser("bobby02", "pass02");
		LoginActivity page = login();
		// The page fills in the account written last, and row 1 of the list holds the one written
		// first.
		assertEquals("bobby02", text(page, "et_username"));
		assertEquals("pass02", text(page, "et_password"));
		click(page, "cb_userlist");
		assertEquals(View.VISIBLE, view(page, "rl_userlist").getVisibility());
		shadowOf((ListView) view(page, "lv_userlist")).performItemClick(1);
		assertEquals("alice01", text(page, "et_username"));
		assertEquals("pass01", text(page, "et_password"));
		// Picking a row fills both fields and closes the list.
		assertEquals(View.GONE, view(page, "rl_userlist").getVisibility());
		type(page, "et_username", "bobby02");
		// Moving focus from the name field to the password field makes the page look up the typed
		// name and fill in its remembered password.
		view(page, "et_username").requestFocus();
		view(page, "et_password").requestFocus();
		assertEquals("pass02", text(page, "et_password"));
	}

	@Test
	public void networkErrors() throws Exception {
		// With the server stopped, every request fails, and both pages show the same network
		// toast.
		server.stop();
		LoginActivity page = login();
		type(page, "et_username", "player1");
		type(page, "et_password", "secret1");
		click(page, "btn_logining");
		await(() -> "网络连接错误,请重新连接".equals(ShadowToast.getTextOfLatestToast()));
		FindPasswordActivity find = findPasswordPage();
		type(find, "et_username", "player1");
		click(find, "btn_getsecurity");
		// Two toasts in all, the login failure and this one, and the get-code button is expected
		// to stay enabled after the failure.
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络连接错误,请重新连接", ShadowToast.getTextOfLatestToast());
		assertTrue(find.getSecurityButton.isEnabled());
		assertNull(loggedIn);
	}

	@Test
	public void codeLogin() throws Exception {
		// addAccount returns the account, so its phone can be set in place.
		server.addAccount("coder01", "pw12345").phone = "13800138000";
		UserDao.getInstance(context).writeUser("coder01", "pw12345");
		LoginActivity page = login();
		click(page, "rb_login_security");
		// Choosing code login hides the account fields.
		assertEquals(View.GONE, view(page, "rl_account").getVisibility());
		type(page, "et_phone", "13800138000");
		click(page, "btn_getsecurity");
		Button getCode = view(page, "btn_getsecurity");
		// While the countdown runs, the button is disabled and its label counts the seconds down.
		await(() -> !getCode.isEnabled());
		assertTrue(getCode.getText().toString().startsWith("重新获取("));
		// sentCodes holds the code the server issued for each phone.
		String code = server.sentCodes.get("13800138000");
		// The SMS carries the code among other words. Once the main looper runs, the receiver
		// extracts the digit run and the page fills it in.
		page.sendBroadcast(sms("您的验证码是" + code + ",请勿泄露"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, text(page, "et_security"));
		click(page, "btn_login_security");
		await(() -> loggedIn != null);
		assertEquals("coder01", loggedIn.username);
		// A login without a password keeps the one remembered.
		assertEquals("pw12345", UserDao.getInstance(context).getPassword("coder01"));
	}

	@Test
	public void phoneRegister() throws Exception {
		// With a phone number and SIM operator set, the page hides the plain register button in
		// favor of registering by SMS.
		ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));
		telephony.setLine1Number("13900139000");
		telephony.setSimOperator("46003");
		LoginActivity page = login();
		assertEquals(View.GONE, view(page, "btn_register").getVisibility());
		click(page, "btn_register_phone");
		// The page sends a text containing its token, and the test then waits for the server to
		// create an account named after the phone number.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("12300000001", sms.getDestinationAddress());
		assertEquals("qy" + page.smsToken, sms.getText());
		await(() -> server.byName("13900139000") != null);
		// Advances the main looper by 3 s so that posts delayed within that window run before
		// login is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		await(() -> loggedIn != null);
		assertEquals("13900139000", loggedIn.username);
	}

	@Test
	public void register() throws Exception {
		server.addAccount("taken01", "abcde1");
		LoginActivity page = login();
		click(page, "btn_register");
		RegisterActivity register = next(page, RegisterActivity.class);
		type(register, "et_username", "taken01");
		type(register, "et_password", "abc");
		click(register, "btn_register");
		// A short password is rejected on the page, before the server reports the duplicate name.
		assertEquals("密码不能小于五位", ShadowToast.getTextOfLatestToast());
		type(register, "et_password", "abcde1");
		click(register, "btn_register");
		await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		type(register, "et_username", "newbie1");
		click(register, "btn_register");
		await(() -> loggedIn != null);
		// The server stores exactly the password typed on the page.
		assertEquals("abcde1", server.byName("newbie1").password);
		assertTrue(register.isFinishing());
	}

	@Test
	public void findPassword() throws Exception {
		DalmeZaServer.Account account = server.addAccount("finder1", "oldpass");
		account.phone = "13700137000";
		// The account gets a bound phone marked active before a code is requested.
		account.phoneActive = 1;
		FindPasswordActivity page = findPasswordPage();
		type(page, "et_username", "finder1");
		click(page, "btn_getsecurity");
		await(() -> !page.getSecurityButton.isEnabled());
		type(page, "et_security", server.sentCodes.get("13700137000"));
		click(page, "btn_findpassword");
		// Waits until the newest dialog is no longer the progress dialog, meaning the result
		// dialog has been shown.
		await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The server replaces the password; the dialog must show the new one, and confirming it
		// logs in and remembers it.
		assertNotEquals("oldpass", account.password);
		assertEquals("您的新密码为:" + account.password + ",请牢记", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> loggedIn != null);
		assertEquals("finder1", loggedIn.username);
		assertEquals(account.password, UserDao.getInstance(context).getPassword("finder1"));
	}

	@Test
	public void noBindTips() {
		FindPasswordActivity page = findPasswordPage();
		click(page, "tv_nobind");
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tips.isShowing());
		((ViewGroup) tips.findViewById(android.R.id.custom)).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(tips.isShowing());
	}

	/**
	 * Starts a plain activity as the game and calls the SDK's login, which must start
	 * LoginActivity next.
	 */
	private LoginActivity login() {
		Activity game = Robolectric.setupActivity(Activity.class);
		DalmeZa.login(game, callback);
		return next(game, LoginActivity.class);
	}

	private FindPasswordActivity findPasswordPage() {
		LoginActivity page = login();
		click(page, "tv_findpassword");
		return next(page, FindPasswordActivity.class);
	}

	/**
	 * Takes the next activity the page started, checks its class, and builds it fully from that
	 * intent so its extras reach the new page.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends View> T view(Activity page, String id) {
		// Ids are looked up by name, the same way the SDK finds its own views.
		return page.findViewById(ResourceUtil.getId(page, id));
	}

	private static void type(Activity page, String id, String text) {
		((TextView) view(page, id)).setText(text);
	}

	private static void click(Activity page, String id) {
		view(page, id).performClick();
	}

	private static String text(Activity page, String id) {
		return ((TextView) view(page, id)).getText().toString();
	}

	/** Runs the main looper until done holds: the pages call the server on worker threads. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for at most 5 s, idling the main looper each time so messages posted
		// by worker threads are handled. Past the deadline it fails with "timed out".
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** An SMS_RECEIVED broadcast carrying text in one GSM deliver PDU. */
	private static Intent sms(String text) throws Exception {
		// The body is encoded as UTF-16BE, and its byte count is written as the last header byte.
		byte[] body = text.getBytes("UTF-16BE");
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// no SMSC, SMS-DELIVER, sender 10690000, protocol 0, UCS-2, time stamp, length
		pdu.write(new byte[] { 0, 4, 8, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 8, 0x42, 0x10, 0x10, 0, 0, 0, 0,
				(byte) body.length });
		pdu.write(body);
		// The pdus and format extras are what getMessagesFromIntent reads on the receiving side.
		return new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp");
	}
}
