// Stand-in for the outside library org.aurora.library (HTTP helper).
package org.aurora.library.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HttpURLConnection requests; the JVM's proxy settings apply as usual.
 */
public class HttpUtil {

	private static final int TIMEOUT_MS = 15000;

	private HttpUtil() {
	}

	/**
	 * POSTs body as UTF-8 JSON and returns the response body read as UTF-8.
	 *
	 * @throws IOException on any failure or a non-2xx status
	 */
	public static String doPost(URL url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			byte[] data = body.getBytes(StandardCharsets.UTF_8);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setFixedLengthStreamingMode(data.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(data);
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}
}
