/*
 * Stand-in for the DalmeZa server's float helper calls (DalmeZaServer registers them): password
 * change, phone binding, the pay and recharge logs, gifts and their codes, game guides.
 */
package com.dalmeza.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class HelperRoutes {
	/** The server's catalogue: gifts {"id", "appid", "name", "content"}, guides {"appid", "title", "content"}. */
	private final JSONArray gifts = new JSONArray(), guides = new JSONArray();
	/** Gift codes handed out, by uid + " " + gift id. */
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Random random = new Random();

	HelperRoutes(DalmeZaServer server) {
		try {
			gifts.put(row("id", "1", "appid", "1001", "name", "新手礼包", "content", "金币x1000, 体力药水x5"));
			gifts.put(row("id", "2", "appid", "1001", "name", "冲级礼包", "content", "经验卡x3"));
			gifts.put(row("id", "3", "appid", "1002", "name", "回归礼包", "content", "钻石x50"));
			guides.put(row("appid", "1001", "title", "新手攻略", "content", "先做主线任务, 每日签到领体力"));
			guides.put(row("appid", "1002", "title", "副本攻略", "content", "组队挑战更容易"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.routes.put("changepassword", form -> {
			DalmeZaServer.Account account = server.signedIn(form);
			if (account == null || !account.password.equals(form.get("oldpassword"))) {
				return result(0, account == null ? "请重新登录" : "原密码错误");
			}
			account.password = form.get("newpassword");
			return result(1, "密码修改成功");
		});
		server.routes.put("bindcode", form -> {
			if (server.signedIn(form) == null) {
				return result(0, "请重新登录");
			}
			server.sentCodes.put(form.get("phone"), String.valueOf(100000 + random.nextInt(900000)));
			return result(1, "验证码已发送");
		});
		server.routes.put("bindphone", form -> {
			DalmeZaServer.Account account = server.signedIn(form);
			String phone = form.get("phone");
			if (account == null || !form.get("code").equals(server.sentCodes.get(phone))) {
				return result(0, account == null ? "请重新登录" : "验证码错误");
			}
			server.sentCodes.remove(phone);
			account.phone = phone;
			account.phoneActive = 1;
			return result(1, "绑定成功");
		});
		server.routes.put("paylog", form -> log(server.signedIn(form), true));
		server.routes.put("rechargelog", form -> log(server.signedIn(form), false));
		server.routes.put("bbs", form -> "<html><body><h3>游戏论坛 " + form.get("appid")
				+ "</h3></body></html>");
		server.routes.put("gifts", form -> of(gifts, form.get("appid")));
		server.routes.put("strategy", form -> of(guides, form.get("appid")));
		server.routes.put("giftcode", form -> {
			DalmeZaServer.Account account = server.signedIn(form);
			if (account == null) {
				return result(0, "请重新登录");
			}
			String key = account.uid + " " + form.get("id");
			if (codes.containsKey(key)) {
				return result(0, "您已领取过该礼包");
			}
			codes.put(key, Long.toString(random.nextLong() & Long.MAX_VALUE, 36).toUpperCase());
			return result(1, codes.get(key));
		});
	}

	private static JSONObject row(String... fields) throws Exception {
		JSONObject row = new JSONObject();
		for (int i = 0; i < fields.length; i += 2) {
			row.put(fields[i], fields[i + 1]);
		}
		return row;
	}

	private static JSONObject result(int success, String body) throws Exception {
		return new JSONObject().put("is_success", success).put("body", body);
	}

	/** The rows of list whose appid is appid, or all rows for an empty appid. */
	private static JSONObject of(JSONArray list, String appid) throws Exception {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			if (appid.isEmpty() || appid.equals(list.getJSONObject(i).getString("appid"))) {
				rows.put(list.getJSONObject(i));
			}
		}
		return new JSONObject().put("list", rows);
	}

	/** The signed-in user's records as rows: goods, then the amount in yuan and the time. */
	private static JSONObject log(DalmeZaServer.Account account, boolean pays) throws Exception {
		JSONArray rows = new JSONArray();
		JSONArray records = account == null ? rows : pays ? account.pays : account.recharges;
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			rows.put(row("title", record.optString("goods"), "content", String.format("%.2f元  %s",
					record.optLong("money") / 100.0, record.optString("time"))));
		}
		return new JSONObject().put("list", rows);
	}
}
