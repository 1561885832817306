// Stand-in for the SDK's server, a sign-in and billing service that is not rebuilt here: a small HTTP server
// on loopback that keeps users, phone codes and orders in memory and computes each answer from its request.
// A test's own calls read a phone's code (standing for the SMS) and mark an order paid; nothing else pays one.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ServerStandIn {
	private static ServerStandIn running;

	static class User {
		String name, password, openid, token, phone;
		boolean visitor;
	}

	private final Map<String, User> byName = new HashMap<>();
	private final Map<String, User> byToken = new HashMap<>();
	private final Map<String, User> byPhone = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Boolean> orders = new HashMap<>();
	private final Random random = new Random();
	private final String base;
	private int next;

	private ServerStandIn(String base) {
		this.base = base;
	}

	/** Starts the server at the address base (e.g. http://127.0.0.1:18731/) once for this JVM. */
	public static synchronized ServerStandIn start(String base) throws IOException {
		if (running == null) {
			URI uri = URI.create(base);
			HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			ServerStandIn standIn = new ServerStandIn(base);
			server.createContext("/", standIn::handle);
			server.start();
			running = standIn;
		}
		return running;
	}

	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	public synchronized void markPaid(String orderId) {
		orders.put(orderId, true);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] out;
		if (path.equals("/Order/QRCode")) {
			out = ("<html><body>QR " + exchange.getRequestURI().getQuery() + "</body></html>").getBytes("UTF-8");
		} else {
			JSONObject answer = new JSONObject();
			try {
				JSONObject data;
				synchronized (this) {
					data = answer(path.substring(1), new JSONObject(read(exchange.getRequestBody())));
				}
				answer.put("code", 0).put("msg", "").put("data", data);
			} catch (Refusal | JSONException e) {
				try {
					answer.put("code", 1).put("msg", e.getMessage());
				} catch (JSONException ignored) {
				}
			}
			out = answer.toString().getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(200, out.length);
		OutputStream body = exchange.getResponseBody();
		body.write(out);
		body.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	static class Refusal extends Exception {
		Refusal(String msg) {
			super(msg);
		}
	}

	private JSONObject answer(String action, JSONObject in) throws Refusal, JSONException {
		switch (action) {
			case "User/Login":
				return data(account(in));
			case "User/Register":
				return data(create(in.optString("username"), in.optString("password"), false));
			case "User/RegisterVisitor":
				return data(create("游客" + (next + 1), Long.toHexString(random.nextLong()), true));
			case "User/Bind":
				visitor(in);
				return data(account(in));
			case "User/RegisterAndBind": {
				User user = visitor(in);
				String name = in.optString("username");
				if (byName.containsKey(name)) {
					throw new Refusal("用户名已存在");
				}
				user.password = in.optString("password");
				return data(becomeAccount(user, name));
			}
			case "User/ReqPhoneQuickLoginCode": {
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(in.optString("phone"), code);
				return new JSONObject();
			}
			case "User/PhoneQuickLogin": {
				String phone = phoneCode(in);
				User user = byPhone.get(phone);
				if (user == null) {
					user = create(phone, Long.toHexString(random.nextLong()), false);
					user.phone = phone;
					byPhone.put(phone, user);
				}
				return data(user);
			}
			case "User/PhoneQuickBind": {
				User user = visitor(in);
				String phone = phoneCode(in);
				if (byPhone.containsKey(phone)) {
					throw new Refusal("手机号已绑定其他账号");
				}
				byPhone.put(phone, user);
				user.phone = phone;
				return data(becomeAccount(user, phone));
			}
			case "Order/Create": {
				if (!byToken.containsKey(in.optString("token"))) {
					throw new Refusal("请先登录");
				}
				String id = "order" + (++next);
				orders.put(id, false);
				double amount = in.optDouble("price") * Math.max(1, in.optInt("quantity"));
				return new JSONObject().put("order_id", id).put("url", base + "Order/QRCode?order_id=" + id)
						.put("message", String.format("%s 请扫码支付 ¥%.2f", in.optString("cp_product_name"), amount));
			}
			case "Order/GetState": {
				Boolean paid = orders.get(in.optString("order_id"));
				if (paid == null) {
					throw new Refusal("订单不存在");
				}
				return new JSONObject().put("paid", paid);
			}
			default:
				throw new Refusal("unknown action " + action);
		}
	}

	private User create(String name, String password, boolean visitor) throws Refusal {
		if (name.isEmpty() || byName.containsKey(name)) {
			throw new Refusal(name.isEmpty() ? "用户名不能为空" : "用户名已存在");
		}
		User user = new User();
		user.name = name;
		user.password = password;
		user.visitor = visitor;
		user.openid = "openid" + (++next);
		user.token = Long.toHexString(random.nextLong()) + next;
		byName.put(name, user);
		byToken.put(user.token, user);
		return user;
	}

	private User account(JSONObject in) throws Refusal {
		User user = byName.get(in.optString("username"));
		if (user == null || !user.password.equals(in.optString("password"))) {
			throw new Refusal("用户名或密码错误");
		}
		return user;
	}

	/** A bound visitor keeps its openid and token under its new name. */
	private User becomeAccount(User user, String name) {
		byName.remove(user.name);
		byName.put(name, user);
		user.name = name;
		user.visitor = false;
		return user;
	}

	private User visitor(JSONObject in) throws Refusal {
		User user = byToken.get(in.optString("token"));
		if (user == null || !user.visitor) {
			throw new Refusal("只有游客可以绑定");
		}
		return user;
	}

	private String phoneCode(JSONObject in) throws Refusal {
		String phone = in.optString("phone");
		String code = codes.get(phone);
		if (code == null || !code.equals(in.optString("code"))) {
			throw new Refusal("验证码错误");
		}
		codes.remove(phone);
		return phone;
	}

	private static JSONObject data(User user) throws JSONException {
		return new JSONObject().put("username", user.name).put("openid", user.openid).put("token", user.token)
				.put("is_visitor", user.visitor);
	}
}
