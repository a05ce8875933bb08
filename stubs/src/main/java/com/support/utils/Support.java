// Stand-in for the support utility library (not served by any registry): logging, and a JSON
// POST over HTTP that returns the reply text.
package com.support.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class Support {

	public static void printI(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void printE(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** Posts the JSON body to url; the reply text, or "" when the request fails. */
	public String post2(String url, JSONObject body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			Log.e("Support", "post2 " + url + " failed: " + e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
