/*
 * Posts a body to one address over HttpURLConnection and reads the whole reply into a byte array.
 * HTTPS connections get a socket factory from a TlsSocketFactory made for this endpoint.
 * statusCode keeps the last reply's status for callers that catch StatusException.
 */
package com.melrelix.insurance.ssl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * One HTTP connection to a server address: posts a request body and returns the reply body. A
 * reply other than 200 fails with StatusException; its status stays readable afterwards.
 */
public class Endpoint {
	private final String address;
	private int statusCode;

	public Endpoint(String address) {
		this.address = address;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public byte[] post(byte[] body, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		// Only HTTPS connections take the TlsSocketFactory's context; plain HTTP keeps the
		// default.
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setSSLSocketFactory(new TlsSocketFactory(this, null).sslContext.getSocketFactory());
		}
		try {
			// 30-second limits for connecting and for reading; running over either throws out of
			// post.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Stored before the check, so getStatusCode still reports it when post throws.
			statusCode = conn.getResponseCode();
			if (statusCode != HttpURLConnection.HTTP_OK) {
				throw new StatusException(this, statusCode);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies at most 4096 bytes per pass and stops once read returns -1 or 0.
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toByteArray();
		} finally {
			// disconnect runs on success and on every exception, including the status exception.
			conn.disconnect();
		}
	}
}
