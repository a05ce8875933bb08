// Plain stand-in for the game's own HTTP servers, which cannot be had here: an HTTP server on
// 127.0.0.1 that records every request and answers it with JSON built from the request, unless
// the run or test that started it has given an answer for that call.
package com.obtalor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StandInServer {

	/** One request as received: the call (last path segment) and its parameters. */
	public static class Request {
		public final String call;
		public final String path;
		public final Map<String, String> params;

		Request(String call, String path, Map<String, String> params) {
			this.call = call;
			this.path = path;
			this.params = params;
		}
	}

	private final List<Request> requests = new ArrayList<Request>();
	private final Map<String, String> answers = new HashMap<String, String>();
	private HttpServer server;

	/** Starts on 127.0.0.1 at port (0 takes a free one). */
	public StandInServer start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** The base address, e.g. http://127.0.0.1:8100 */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** From now on, the call is answered with this text. */
	public void setAnswer(String call, String text) {
		synchronized (answers) {
			answers.put(call, text);
		}
	}

	/** The requests received so far, oldest first. */
	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	/** The requests of one call received so far, oldest first. */
	public List<Request> requests(String call) {
		List<Request> found = new ArrayList<Request>();
		for (Request r : requests()) {
			if (r.call.equals(call)) {
				found.add(r);
			}
		}
		return found;
	}

	/** The answer to a request nobody has given an answer for. */
	protected byte[] answer(Request request) throws Exception {
		JSONObject reply = new JSONObject();
		reply.put("status", 1);
		reply.put("msg", request.call + " ok");
		reply.put("call", request.call);
		reply.put("params", new JSONObject(request.params));
		return reply.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The content type of an answer. */
	protected String contentType(Request request) {
		return "application/json; charset=utf-8";
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<String, String>();
			decodeForm(exchange.getRequestURI().getRawQuery(), params);
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
			if (body.startsWith("{")) {
				JSONObject json = new JSONObject(body);
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					params.put(key, json.optString(key));
				}
			} else {
				decodeForm(body, params);
			}
			Request request = new Request(path.substring(path.lastIndexOf('/') + 1), path, params);
			synchronized (requests) {
				requests.add(request);
			}
			String given;
			synchronized (answers) {
				given = answers.get(request.call);
			}
			byte[] reply = given != null ? given.getBytes(StandardCharsets.UTF_8) : answer(request);
			exchange.getResponseHeaders().set("Content-Type", contentType(request));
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

	private static void decodeForm(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
