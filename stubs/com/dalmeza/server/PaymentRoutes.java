/*
 * Stand-in for the DalmeZa server's billing (see DalmeZaServer): answers ObtainData's payment
 * calls: balance and saved cards, orders for each pay method, card confirms (a saved card's needs
 * an SMS code), bills, coin payments and the help questions. Orders stay unpaid until a test's own
 * call settles them; a settled order joins the account's recharge records, a coin payment its pay
 * records.
 */
package com.dalmeza.server;

import com.dalmeza.server.DalmeZaServer.Account;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentRoutes {

	/** An order placed through pay/order. */
	public static class Bill {
		public String id, uid, goods, smscode;
		public long money;
		public int mentid;
		public boolean settled;
	}

	/** The fields a confirm must carry for a new card, by pay method (others: the card's). */
	private static final String[] CREDIT = { "cardno", "validthru", "cvv2", "mobile" },
			DEBIT = { "cardno", "password", "realname", "phone", "idno" },
			CARD = { "pa7_cardAmt", "pa8_cardNo", "pa9_cardPwd" };

	/** Orders by id. */
	public final Map<String, Bill> orders = new ConcurrentHashMap<String, Bill>();
	/** The help questions: {"question", "answer"}. */
	public final JSONArray help = new JSONArray();
	private final DalmeZaServer server;
	private final SecureRandom random = new SecureRandom();

	PaymentRoutes(DalmeZaServer server) {
		this.server = server;
		try {
			help.put(question("支付成功后多久到账?", "一般即时到账,高峰时段可能延迟几分钟。"));
			help.put(question("充值卡面额和订单金额不一致怎么办?", "请选择与订单金额一致的面额,多余部分不予退还。"));
			help.put(question("信用卡支付需要开通网银吗?", "不需要,填写卡号、有效期、CVV2码和手机号即可。"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.routes.put("pay/money", this::money);
		server.routes.put("pay/order", this::order);
		server.routes.put("pay/confirm", this::confirm);
		server.routes.put("pay/bill", this::bill);
		server.routes.put("pay/yayapay", this::yayapay);
		server.routes.put("pay/help", form -> new JSONObject().put("success", 0).put("list", help));
	}

	private static JSONObject question(String question, String answer) throws Exception {
		return new JSONObject().put("question", question).put("answer", answer);
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("success", 0).put("error_msg", "");
	}

	private static JSONObject record(String orderId, String goods, long money) throws Exception {
		return new JSONObject().put("order_id", orderId).put("goods", goods).put("money", money)
				.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	/** A test's own call: the order is paid. */
	public void settle(String id) throws Exception {
		Bill bill = orders.get(id);
		bill.settled = true;
		Account account = server.accounts.get(bill.uid);
		synchronized (account) {
			account.recharges.put(record(bill.id, bill.goods, bill.money));
		}
	}

	private JSONObject money(Map<String, String> form) throws Exception {
		Account account = server.signedIn(form);
		if (account == null) {
			return DalmeZaServer.error("请重新登录");
		}
		return ok().put("money", String.valueOf(account.money)).put("banks", account.banks)
				.put("cashbanks", account.cashbanks);
	}

	private JSONObject order(Map<String, String> form) throws Exception {
		Account account = server.signedIn(form);
		if (account == null) {
			return DalmeZaServer.error("请重新登录");
		}
		Bill bill = new Bill();
		bill.id = server.nextId();
		bill.uid = account.uid;
		bill.goods = form.get("goods");
		bill.money = Long.parseLong(form.get("money"));
		bill.mentid = Integer.parseInt(form.get("mentid"));
		if (bill.money <= 0) {
			return DalmeZaServer.error("订单金额错误");
		}
		orders.put(bill.id, bill);
		if (bill.mentid != 1) { // 1: Alipay
			// cards: confirmed by a post of the card to pay/confirm
			return ok().put("action", server.baseUrl + "pay/confirm")
					.put("params", new JSONObject().put("p2_Order", bill.id));
		}
		if ("true".equals(form.get("msp"))) {
			// the wallet app takes the order info
			return ok().put("action", "partner=\"dalmeza\"&out_trade_no=\"" + bill.id
					+ "\"&subject=\"" + bill.goods + "\"&total_fee=\""
					+ new BigDecimal(bill.money).movePointLeft(2) + "\"");
		}
		return ok().put("method", "get").put("action", server.baseUrl + "pay/page?req_id=" + bill.id);
	}

	private JSONObject confirm(Map<String, String> form) throws Exception {
		Account account = server.signedIn(form);
		Bill bill = orders.get(String.valueOf(form.get("p2_Order")));
		if (account == null || bill == null || !bill.uid.equals(account.uid)) {
			return DalmeZaServer.error("订单不存在");
		}
		String bindId = form.get("bind_id");
		if (bindId != null) {
			JSONObject card = null;
			JSONArray cards = bill.mentid == 4 ? account.cashbanks : account.banks;
			for (int i = 0; i < cards.length(); i++) {
				if (bindId.equals(cards.getJSONObject(i).getString("id"))) {
					card = cards.getJSONObject(i);
				}
			}
			if (card == null) {
				return DalmeZaServer.error("银行卡不存在");
			}
			String code = form.get("smscode");
			if (code == null) {
				bill.smscode = String.valueOf(100000 + random.nextInt(900000));
				String phone = card.getString("phone");
				server.sentCodes.put(phone, bill.smscode);
				return DalmeZaServer.error("验证码已发送至尾号" + phone.substring(phone.length() - 4)
						+ "的手机,请输入验证码");
			}
			if (!code.equals(bill.smscode)) {
				return DalmeZaServer.error("验证码错误");
			}
		} else {
			for (String field : bill.mentid == 2 ? CREDIT : bill.mentid == 4 ? DEBIT : CARD) {
				String value = form.get(field);
				if (value == null || value.isEmpty()) {
					return DalmeZaServer.error("卡信息不完整");
				}
			}
		}
		return ok();
	}

	private JSONObject bill(Map<String, String> form) throws Exception {
		Account account = server.signedIn(form);
		Bill bill = orders.get(String.valueOf(form.get("order_id")));
		if (account == null || bill == null || !bill.uid.equals(account.uid)) {
			return DalmeZaServer.error("订单不存在");
		}
		if (!bill.settled) {
			return DalmeZaServer.error("订单尚未支付成功").put("error_code", 701);
		}
		return ok().put("body", "支付成功");
	}

	private JSONObject yayapay(Map<String, String> form) throws Exception {
		Account account = server.signedIn(form);
		if (account == null) {
			return DalmeZaServer.error("请重新登录");
		}
		long money = Long.parseLong(form.get("money"));
		synchronized (account) {
			if (money <= 0 || account.money < money) {
				return DalmeZaServer.error("丫丫币余额不足");
			}
			account.money -= money;
			account.pays.put(record(form.get("order_id"), form.get("goods"), money));
		}
		return ok().put("body", "付款成功");
	}
}
