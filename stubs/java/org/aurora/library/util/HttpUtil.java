// Stand-in for the outside library org.aurora.library (HTTP helper).
package org.aurora.library.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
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
		URLConnection connection = url.openConnection();
		if (!(connection instanceof HttpURLConnection)) {
			throw new IOException("not an http address: " + url);
		}
		HttpURLConnection conn = (HttpURLConnection) connection;
		try {
			byte[] data = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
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
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			// e.g. a bad header or a security refusal from the platform
			throw new IOException(e);
		} finally {
			conn.disconnect();
		}
	}
}
