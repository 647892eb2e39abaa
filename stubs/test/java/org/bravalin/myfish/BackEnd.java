// Stand-in for the game's back end (houtai/Api.php), which is not rebuilt here: a small HTTP server on
// the address of the myfish.server setting. It prints and keeps what it receives, and answers each action
// from what it was sent or given: order numbers for pay2, the gift codes it was given for set_CD_key,
// OK for the other actions, and for any other path the text put there, else 404.
package org.bravalin.myfish;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackEnd {
	public static final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public static final Map<String, String> giftCodes = new HashMap<String, String>();
	public static final Map<String, String> pages = new HashMap<String, String>();
	private static HttpServer server;
	private static int lastOrder = 1000;

	public static void start() throws IOException {
		if (server != null)
			return;
		URI address = URI.create(System.getProperty("myfish.server"));
		server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext("/", BackEnd::handle);
		server.start();
	}

	public static void stop() {
		server.stop(0);
		server = null;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("path", exchange.getRequestURI().getPath());
		readFields(exchange.getRequestURI().getRawQuery(), fields);
		readFields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
		System.out.println("back end received " + fields);
		received.add(fields);
		String answer = answer(fields);
		byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static void readFields(String form, Map<String, String> fields) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private static String answer(Map<String, String> fields) {
		if (!fields.get("path").endsWith("/houtai/Api.php"))
			return pages.get(fields.get("path"));
		switch (String.valueOf(fields.get("action"))) {
		case "pay2":
			return "0".equals(fields.get("BillingNo")) ? String.valueOf(++lastOrder) : fields.get("BillingNo");
		case "set_CD_key":
			return giftCodes.containsKey(fields.get("CD_key")) ? "1|" + giftCodes.get(fields.get("CD_key")) : "0";
		case "Appeal":
		case "set_user_info":
		case "set_login_info":
			return "OK";
		default:
			return null;
		}
	}
}
