package com.dalmeza.sdk.payment.engine;

import android.content.Context;

import com.alipay.android.app.util.Utils;
import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.BankInfo;
import com.dalmeza.sdk.domain.BillResult;
import com.dalmeza.sdk.domain.ConfirmPay;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.PayResult;
import com.dalmeza.sdk.domain.GiftInfo;
import com.dalmeza.sdk.domain.RequestResult;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.utils.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every call to the DalmeZa server: a form POST, answered in JSON.
 */
public class ObtainData {

	/**
	 * Posts the fields (name, value, name, value ...) to path on the server the setting names.
	 */
	static JSONObject post(Context context, String path, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			append(form, fields[i], fields[i + 1]);
		}
		return post(DeviceUtil.getDalmeZaServer(context) + path, form.toString());
	}

	static JSONObject post(String url, Map<String, String> fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			append(form, field.getKey(), field.getValue());
		}
		return post(url, form.toString());
	}

	private static void append(StringBuilder form, String name, String value) throws Exception {
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(URLEncoder.encode(name, "UTF-8")).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
	}

	private static JSONObject post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();
		return new JSONObject(body.toString("UTF-8"));
	}

	/**
	 * Copies the reply's values into target's public fields of the same names.
	 */
	static <T> T fill(T target, JSONObject json) throws Exception {
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			Field field;
			try {
				field = target.getClass().getField(key);
			} catch (NoSuchFieldException e) {
				continue;
			}
			Class<?> type = field.getType();
			if (type == int.class) {
				field.setInt(target, json.getInt(key));
			} else if (type == String.class) {
				field.set(target, json.getString(key));
			} else if (type == Long.class || type == long.class) {
				field.set(target, json.getLong(key));
			}
		}
		return target;
	}

	// ---- payment ----

	/**
	 * Places an order for the pay method AgentApp.mentid: the reply says where and how to pay it.
	 */
	public static PayResult payment(Context context, Order order, User user, int paytype)
			throws Exception {
		return creditCardPayment(context, order, user, "", paytype);
	}

	public static PayResult creditCardPayment(Context context, Order order, User user,
			String phone, int paytype) throws Exception {
		JSONObject json = post(context, "pay/order", "uid", user.uid, "token", user.token,
				"app_id", DeviceUtil.getGameId(context), "order_id", order.id, "goods", order.goods,
				"money", String.valueOf(order.money), "ext", order.ext,
				"paytype", String.valueOf(paytype), "mentid", String.valueOf(AgentApp.mentid),
				"phone", phone, "msp", String.valueOf(Utils.isExistMsp(context)));
		PayResult result = fill(new PayResult(), json);
		JSONObject params = json.optJSONObject("params");
		if (params != null) {
			for (Iterator<String> keys = params.keys(); keys.hasNext();) {
				String key = keys.next();
				result.params.put(key, params.getString(key));
			}
		}
		return result;
	}

	/** Posts the order's params to its confirm address. */
	public static ConfirmPay confirmPay(PayResult payResult) throws Exception {
		return fill(new ConfirmPay(), post(payResult.action, payResult.params));
	}

	public static BillResult getBillResult(Context context, User user, Order order)
			throws Exception {
		return fill(new BillResult(), post(context, "pay/bill", "uid", user.uid, "token",
				user.token, "order_id", order.id));
	}

	/** Pays the order with the account's coins. */
	public static ConfirmPay yayapay(Context context, Order order, User user) throws Exception {
		return fill(new ConfirmPay(), post(context, "pay/yayapay", "uid", user.uid, "token",
				user.token, "app_id", DeviceUtil.getGameId(context), "order_id", order.id,
				"goods", order.goods, "money", String.valueOf(order.money)));
	}

	/** The user with its balance and saved credit and debit cards. */
	public static User getMoneyInfo(Context context, User user) throws Exception {
		JSONObject json = post(context, "pay/money", "uid", user.uid, "token", user.token);
		if (json.getInt("success") != 0) {
			throw new Exception(json.optString("error_msg"));
		}
		fill(user, json);
		user.banks = banks(json.getJSONArray("banks"));
		user.cashbanks = banks(json.getJSONArray("cashbanks"));
		return user;
	}

	private static ArrayList banks(JSONArray array) throws Exception {
		ArrayList banks = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			banks.add(fill(new BankInfo(), array.getJSONObject(i)));
		}
		return banks;
	}

	/** The help questions, each a HashMap of "question" and "answer". */
	public static ArrayList getHelp(Context context) throws Exception {
		return rows(post(context, "pay/help", "app_id", DeviceUtil.getGameId(context)));
	}

	// Accounts: the login page, register page and find-password page. Passwords go as typed.

	public static User login(Context context, String username, String password) throws Exception {
		return fill(new User(), post(context, "login", "username", username, "password", password));
	}

	public static User register(Context context, String username, String password) throws Exception {
		return fill(new User(), post(context, "register", "username", username, "password", password));
	}

	/** Texts a login code to phone; the server's message. */
	public static String getLoginCode(Context context, String phone) throws Exception {
		return post(context, "login_code", "phone", phone).getString("body");
	}

	public static User loginByCode(Context context, String phone, String code) throws Exception {
		return fill(new User(), post(context, "login_by_code", "phone", phone, "code", code));
	}

	/** Tells the server the token this phone just texted for its one-key registration. */
	public static void phoneRegister(Context context, String phone, String token) throws Exception {
		post(context, "phone_register", "phone", phone, "token", token);
	}

	/** The account the one-key registration with token made, logged in; success 1 while it is not there yet. */
	public static User getRegisterResult(Context context, String token) throws Exception {
		return fill(new User(), post(context, "phone_register_result", "token", token));
	}

	/** Texts a code to username's bound phone; the server's message. */
	public static String getFindPasswordCode(Context context, String username) throws Exception {
		return post(context, "findpwd_code", "username", username).getString("body");
	}

	/** Sets username's new password; the server's message, "操作成功" on success. */
	public static String resetPassword(Context context, String username, String code, String password)
			throws Exception {
		return post(context, "reset_password", "username", username, "code", code, "password", password)
				.getString("body");
	}

	// The float helper's calls.

	public static RequestResult changePassword(Context context, User user, String oldPassword,
			String newPassword) throws Exception {
		return fill(new RequestResult(), post(context, "changepassword", "uid", user.uid, "token",
				user.token, "oldpassword", oldPassword, "newpassword", newPassword));
	}

	public static RequestResult getBindCode(Context context, User user, String phone) throws Exception {
		return fill(new RequestResult(), post(context, "bindcode", "uid", user.uid, "token",
				user.token, "phone", phone));
	}

	public static RequestResult bindPhone(Context context, User user, String phone, String code)
			throws Exception {
		return fill(new RequestResult(), post(context, "bindphone", "uid", user.uid, "token",
				user.token, "phone", phone, "code", code));
	}

	/** The user's pay log ("paylog") or recharge log ("rechargelog"): rows of title and content. */
	public static ArrayList getLog(Context context, User user, String log) throws Exception {
		return rows(post(context, log, "uid", user.uid, "token", user.token));
	}

	/** The gifts of the game appid names, or of every game when appid is empty. */
	public static ArrayList getGifts(Context context, String appid) throws Exception {
		JSONArray list = post(context, "gifts", "appid", appid).getJSONArray("list");
		ArrayList gifts = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			gifts.add(fill(new GiftInfo(), list.getJSONObject(i)));
		}
		return gifts;
	}

	/** Claims gift: its code in body, or the server's refusal. */
	public static RequestResult getGiftCode(Context context, User user, GiftInfo gift)
			throws Exception {
		return fill(new RequestResult(), post(context, "giftcode", "uid", user.uid, "token",
				user.token, "id", gift.id));
	}

	/** This game's guides: rows of title and content. */
	public static ArrayList getStrategy(Context context) throws Exception {
		return rows(post(context, "strategy", "appid", DeviceUtil.getGameId(context)));
	}

	public static String getBBSUrl(Context context) {
		return DeviceUtil.getDalmeZaServer(context) + "bbs?appid=" + DeviceUtil.getGameId(context);
	}

	/** The reply's "list" as HashMaps of text. */
	private static ArrayList rows(JSONObject reply) throws Exception {
		JSONArray list = reply.getJSONArray("list");
		ArrayList rows = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (Iterator<String> keys = list.getJSONObject(i).keys(); keys.hasNext();) {
				String key = keys.next();
				row.put(key, list.getJSONObject(i).getString(key));
			}
			rows.add(row);
		}
		return rows;
	}
}
