/*
 * Does the HTTP plumbing for the web service calls. postData writes a multipart/form-data body by
 * hand, and responseBody, which QWebService also uses, reads a 2xx answer as UTF-8 text. postData
 * returns null for a non-2xx status and for any exception, after printing the exception.
 */
package com.zennevik.hoobeeapp.net.webservices;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utill {

	/**
	 * Sends params as multipart/form-data: String values as form fields, byte[] values as JPEG file
	 * parts named <key>.jpg. Returns the response body, or null when the request fails.
	 */
	public static String postData(String url, String method, Bundle params) {
		// The boundary includes the current time so it is unlikely to occur inside image bytes;
		// each part opens with "--" and the boundary.
		String boundary = "----HoobeeFormBoundary" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);

			OutputStream out = conn.getOutputStream();
			for (String key : params.keySet()) {
				Object value = params.get(key);
				StringBuilder head = new StringBuilder("--" + boundary + "\r\n");
				if (value instanceof byte[]) {
					head.append("Content-Disposition: form-data; name=\"" + key
							+ "\"; filename=\"" + key + ".jpg\"\r\n");
					head.append("Content-Type: image/jpeg\r\n\r\n");
					out.write(head.toString().getBytes("UTF-8"));
					out.write((byte[]) value);
				} else {
					head.append("Content-Disposition: form-data; name=\"" + key
							+ "\"\r\n\r\n");
					head.append(String.valueOf(value));
					out.write(head.toString().getBytes("UTF-8"));
				}
				// Every part, text or file, ends with CRLF before the next boundary line.
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The boundary with a trailing "--" ends the body, and closing the stream sends it
			// before the response is read.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();

			return responseBody(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** The response body as UTF-8 text, or null when the status is not 2xx. */
	static String responseBody(HttpURLConnection conn) throws IOException {
		// Integer division maps statuses 200 to 299 to 2, so a status of 301, 404 or 500 gives
		// null without reading any body.
		if (conn.getResponseCode() / 100 != 2) {
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
