/*
 * Stand-in for the DalmeZa server (sign-in and billing), which can't be had here: a small HTTP
 * server on loopback answering the SDK's ObtainData calls from in-memory accounts, codes, orders,
 * balances and records. Bills answer unpaid and balances start at 0 unless a test's own call sets
 * them. Each area's calls are routes registered by its *Routes class.
 */
package com.dalmeza.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DalmeZaServer {

	/** Answers one call: the posted form in, the JSON reply (or a page's HTML text) out. */
	public interface Route {
		Object answer(Map<String, String> form) throws Exception;
	}

	public static class Account {
		public String uid, username, password, token, phone;
		public int phoneActive;
		/** Balance in fen. */
		public long money;
		/** Saved credit and debit cards: {"id", "name", "phone"}. */
		public final JSONArray banks = new JSONArray(), cashbanks = new JSONArray();
		/** Settled orders and coin payments: {"order_id", "goods", "money", "time"}. */
		public final JSONArray recharges = new JSONArray(), pays = new JSONArray();
	}

	private final AtomicInteger ids = new AtomicInteger(10000);
	/** Accounts by uid. */
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** The last code texted to each phone number. */
	public final Map<String, String> sentCodes = new ConcurrentHashMap<String, String>();
	/** Every call as it came: path, then the form. */
	public final List<String> calls = new CopyOnWriteArrayList<String>();
	final Map<String, Route> routes = new HashMap<String, Route>();
	public final PaymentRoutes payment;
	private final HttpServer http;
	public final String baseUrl;

	private DalmeZaServer(String baseUrl) throws Exception {
		this.baseUrl = baseUrl;
		URI uri = URI.create(baseUrl);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		http.createContext("/", this::handle);
		payment = new PaymentRoutes(this);
		AccountRoutes.register(this);
		new HelperRoutes(this);
	}

	/** Starts the server at the address the SDK's DALMEZA_SERVER setting gives. */
	public static DalmeZaServer start(String baseUrl) throws Exception {
		DalmeZaServer server = new DalmeZaServer(baseUrl);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public String nextId() {
		return String.valueOf(ids.incrementAndGet());
	}

	public Account addAccount(String username, String password) {
		Account account = new Account();
		account.uid = nextId();
		account.username = username;
		account.password = password;
		account.token = "t" + nextId();
		accounts.put(account.uid, account);
		return account;
	}

	public Account byName(String username) {
		for (Account account : accounts.values()) {
			if (account.username.equals(username)) {
				return account;
			}
		}
		return null;
	}

	/** The account that uid and token sign in, or null. */
	public Account signedIn(Map<String, String> form) {
		Account account = accounts.get(String.valueOf(form.get("uid")));
		return account != null && account.token.equals(form.get("token")) ? account : null;
	}

	/** A reply {"success": 1, "error_msg": message}. */
	public static JSONObject error(String message) throws Exception {
		return new JSONObject().put("success", 1).put("error_msg", message).put("body", message);
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			Map<String, String> form = new HashMap<String, String>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String text : new String[] { query, body.toString("UTF-8") }) {
				if (text == null || text.isEmpty()) {
					continue;
				}
				for (String pair : text.split("&")) {
					String[] kv = pair.split("=", 2);
					form.put(URLDecoder.decode(kv[0], "UTF-8"),
							kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
			}
			calls.add(path + " " + form);
			Route route = routes.get(path);
			Object answer = route == null ? error("unknown call " + path) : route.answer(form);
			byte[] reply = answer.toString().getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", (answer instanceof String
					? "text/html" : "application/json") + "; charset=utf-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}
}
