package com.zennevik.hoobeeapp.net.webservices;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.concurrent.TimeoutException;

/**
 * GET calls to the service URL last given to initialize, with the parameters as the query string.
 */
public class QWebService {

	private static final int TIMEOUT = 30000;
	/**
	 * Static, so initialize affects every later call. Before initialize, the URL string begins
	 * with "null" and fails to parse, so the call returns null.
	 */
	private static String serviceUrl;

	public static void initialize(String url) {
		serviceUrl = url;
	}

	/**
	 * Returns the response body, or null when the call fails. arg2 is not used (every caller passes
	 * null).
	 */
	public static String callRestService(Context ctx, String arg2,
			Dictionary<String, String> params, QBoolean success)
			throws SocketTimeoutException, TimeoutException {
		// Cleared first, so every early return or exception leaves it false.
		success.value = false;
		HttpURLConnection conn = null;
		try {
			StringBuilder query = new StringBuilder();
			if (params != null) {
				// Dictionary gives no fixed key order, so the parameter order in the query may
				// vary.
				Enumeration<String> keys = params.keys();
				while (keys.hasMoreElements()) {
					String key = keys.nextElement();
					if (query.length() > 0) {
						query.append('&');
					}
					// Both key and value are form-encoded: "Hi Nora, coffee?" becomes
					// "Hi+Nora%2C+coffee%3F".
					query.append(URLEncoder.encode(key, "UTF-8")).append('=')
							.append(URLEncoder.encode(params.get(key), "UTF-8"));
				}
			}
			String url = query.length() > 0 ? serviceUrl + "?" + query : serviceUrl;

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			String body = Utill.responseBody(conn);
			success.value = body != null;
			return body;
		} catch (SocketTimeoutException e) {
			// Timeouts go to the caller; any other I/O error only yields null with success false.
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, the rethrown timeout included.
				conn.disconnect();
			}
		}
	}
}
