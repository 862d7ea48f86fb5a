package com.pellavio.sdk.device.net;

import com.pellavio.sdk.device.utils.LogF;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

	/**
	 * Blocking form POST (params may be null). Returns the reply body, or null when the request
	 * fails. The system property pellavio.server (e.g. http://127.0.0.1:8091), when set, takes the
	 * place of the address's scheme, host and port.
	 */
	public static String sendHttpPost(String url, HashMap<String, String> params) {
		String server = System.getProperty("pellavio.server");
		if (server != null) {
			// Only the scheme, host and port are swapped; the path and query stay.
			url = url.replaceFirst("^https?://[^/]+", server);
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 15000 ms to connect and 15000 ms per read, so a stalled request fails instead of
			// hanging.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// doOutput true turns the request into a POST with a body.
			conn.setDoOutput(true);
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Keys and values are URL-encoded as UTF-8 and joined with "&". Order follows
					// the HashMap, and a null value is sent as empty.
					form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
				}
			}
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.close();
			// Any status other than 200 is a failure, including other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogF.i("请求失败：" + url + " HTTP " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8, whatever charset the reply declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			LogF.i("请求失败：" + url + " " + e);
			// Every failure, thrown or by status, returns null. Nothing is thrown to the caller.
			return null;
		}
	}
}
