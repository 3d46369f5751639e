/*
 * Stand-in for the SDK's web server, which can't be had here: the JDK's HTTP server on the port of
 * Web_Url in src/main/assets/ad_config.xml, holding that file's one app and a few zones. It checks
 * each sign as the SDK builds it, makes order ids, records ad events and prints what it handled.
 * Alone, from the project's root: java stubs/com/gartavia/server/JuHeAdServerStub.java
 */
package com.gartavia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import static java.nio.charset.StandardCharsets.UTF_8;

public class JuHeAdServerStub
{
	public static final String DEFAULT_ZONE = "zone_video", NO_UNIT_ZONE = "zone_no_unit";
	/** zone id -> ad unit ("" for none) */
	static final Map<String, String> ZONES = Map.of(DEFAULT_ZONE, "unit-video-001", "zone_bonus", "unit-bonus-002", NO_UNIT_ZONE, "");
	static final Set<String> TYPES = Set.of("request_succ", "show_succ", "click");
	/** order id -> zone id */
	public static final Map<String, String> orders = new ConcurrentHashMap<>();
	/** "type order zone", as recorded */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
	static final AtomicInteger seq = new AtomicInteger();
	static HttpServer server;
	static String packageId, secret;

	public static void main(String[] args) throws Exception
	{
		start();
	}

	public static synchronized void start() throws Exception
	{
		if (server != null) return;
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/assets/ad_config.xml"));
		packageId = text(xml, "Package_Id");
		secret = text(xml, "App_Secret");
		URI base = URI.create(text(xml, "Web_Url"));
		server = HttpServer.create(new InetSocketAddress(base.getPort()), 0);
		server.createContext(base.getPath(), JuHeAdServerStub::handle);
		server.start();
		System.out.println("[server] listening at " + base);
	}

	static String text(Document xml, String key)
	{
		return xml.getElementsByTagName(key).item(0).getTextContent().trim();
	}

	static void handle(HttpExchange ex) throws java.io.IOException
	{
		TreeMap<String, String> p = new TreeMap<>();
		for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&"))
		{
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
		String path = ex.getRequestURI().getPath(), call = path.substring(path.lastIndexOf('/') + 1);
		String log = call + " " + p, answer = answer(call, p);
		System.out.println("[server] " + log + " -> " + answer);
		byte[] body = answer.getBytes(UTF_8);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static String answer(String call, TreeMap<String, String> p)
	{
		String sign = p.remove("sign");
		StringJoiner signed = new StringJoiner("&");
		p.forEach((k, v) -> signed.add(k + "=" + v));
		if (!packageId.equals(p.get("package_id")) || !md5(signed + secret).equals(sign)) return fail("wrong package or sign");
		String zone = p.get("zone_id");
		if (call.equals("config") && "".equals(zone)) return ok("config", "{\"juhe_zoneid\":\"" + DEFAULT_ZONE + "\"}");
		if (call.equals("config") && ZONES.containsKey(zone)) return ok("config", "{\"zone_id\":\"" + zone + "\",\"ad_unit\":\"" + ZONES.get(zone) + "\"}");
		if (call.equals("order") && ZONES.containsKey(p.get("iv_zone_id")))
		{
			String id = "JH" + seq.incrementAndGet();
			orders.put(id, p.get("iv_zone_id"));
			return ok("data", "{\"order_id\":\"" + id + "\"}");
		}
		if (call.equals("action") && TYPES.contains(p.get("type")) && Objects.equals(zone, orders.get(p.get("juhe_order_id"))))
		{
			events.add(p.get("type") + " " + p.get("juhe_order_id") + " " + zone);
			return "{\"success\":true}";
		}
		return fail("refused: " + call);
	}

	static String ok(String key, String value)
	{
		return "{\"success\":true,\"" + key + "\":" + value + "}";
	}

	static String fail(String msg)
	{
		return "{\"success\":false,\"msg\":\"" + msg + "\"}";
	}

	static String md5(String s)
	{
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
