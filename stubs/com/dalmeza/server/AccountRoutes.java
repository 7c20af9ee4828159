/*
 * Stand-in for the DalmeZa server's account calls (see DalmeZaServer): password login and register,
 * login codes texted to a phone, phone one-key registration (it also plays the SMS gateway that
 * receives the token the phone texts), find-password codes for a bound phone, and password reset.
 * Every login answers the User fields: uid, token, money, phoneActive, success, body, username.
 */
package com.dalmeza.server;

import com.dalmeza.server.DalmeZaServer.Account;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

final class AccountRoutes {
	static void register(final DalmeZaServer server) {
		// One-key registrations by the token the phone texted, until the poll takes them.
		final Map<String, Account> registered = new ConcurrentHashMap<String, Account>();
		server.routes.put("login", form -> {
			Account account = server.byName(form.get("username"));
			return account != null && account.password.equals(form.get("password")) ? user(account, "登录成功")
					: DalmeZaServer.error("用户名或密码错误");
		});
		server.routes.put("register", form -> server.byName(form.get("username")) != null
				? DalmeZaServer.error("用户名已存在")
				: user(server.addAccount(form.get("username"), form.get("password")), "注册成功"));
		server.routes.put("login_code", form -> byPhone(server, form.get("phone")) == null
				? DalmeZaServer.error("该手机号未绑定账号") : sendCode(server, form.get("phone")));
		server.routes.put("login_by_code", form -> {
			Account account = byPhone(server, form.get("phone"));
			return account != null && server.sentCodes.remove(account.phone, form.get("code"))
					? user(account, "登录成功") : DalmeZaServer.error("验证码错误");
		});
		server.routes.put("phone_register", form -> {
			String phone = form.get("phone");
			Account account = byPhone(server, phone);
			if (account == null) {
				account = server.addAccount(phone, server.nextId());
				account.phone = phone;
				account.phoneActive = 1;
			}
			registered.put(form.get("token"), account);
			return message("短信已收到");
		});
		server.routes.put("phone_register_result", form -> {
			Account account = registered.remove(form.get("token"));
			return account == null ? DalmeZaServer.error("正在注册") : user(account, "注册成功");
		});
		server.routes.put("findpwd_code", form -> {
			Account account = server.byName(form.get("username"));
			return account == null || account.phoneActive != 1 ? DalmeZaServer.error("该用户没有绑定手机")
					: sendCode(server, account.phone);
		});
		server.routes.put("reset_password", form -> {
			Account account = server.byName(form.get("username"));
			if (account == null || account.phone == null || !server.sentCodes.remove(account.phone, form.get("code"))) {
				return DalmeZaServer.error("验证码错误");
			}
			account.password = form.get("password");
			return message("操作成功");
		});
	}

	private static Account byPhone(DalmeZaServer server, String phone) {
		for (Account account : server.accounts.values()) {
			if (phone != null && phone.equals(account.phone)) {
				return account;
			}
		}
		return null;
	}

	private static JSONObject sendCode(DalmeZaServer server, String phone) throws Exception {
		server.sentCodes.put(phone, String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
		return message("验证码已发送");
	}

	private static JSONObject message(String body) throws Exception {
		return new JSONObject().put("success", 0).put("body", body);
	}

	private static JSONObject user(Account account, String body) throws Exception {
		return message(body).put("uid", account.uid).put("token", account.token).put("money", String.valueOf(account.money))
				.put("phoneActive", account.phoneActive).put("username", account.username);
	}
}
