/*
 * Sends GET requests and sorts their outcome: the credentials held on the instance become a Basic
 * Authorization header when get is asked for an authenticated request, a 2xx body comes back as a
 * Response, and every other status or I/O failure is thrown as an HttpException whose cause is
 * picked from the status. The static helpers build query strings from name/value pairs, and
 * refuseMessage pulls the server's reason out of a 403 body. The two credential fields are the
 * only state and are read on each authenticated get, so setCredentials or reset must come before
 * the call that depends on them.
 */
package com.valbeno.zt.http;

import android.util.Base64;

import com.valbeno.zt.util.RefuseError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Blocking HTTP GET client (HttpURLConnection) that holds the user's credentials and sends them
 * as Basic authentication when a request asks for it. Call it off the main thread.
 */
public class HttpClient {

	/**
	 * Both timeouts are in milliseconds: 20 s to connect, 30 s of silence while reading the reply.
	 */
	private static final int CONNECT_TIMEOUT = 20000;
	private static final int READ_TIMEOUT = 30000;
	/**
	 * Used to turn the credentials into bytes before Base64, to decode reply bodies and to
	 * URL-encode parameters.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * Both stay null until setCredentials; a null in either makes an authenticated get fail before
	 * any connection is opened.
	 */
	private String m_user_id = null;
	private String m_password = null;

	public HttpClient() {
	}

	public HttpClient(String userId, String password) {
		setCredentials(userId, password);
	}

	public void setCredentials(String userId, String password) {
		m_user_id = userId;
		m_password = password;
	}

	/**
	 * Removes the credentials.
	 */
	public void reset() {
		setCredentials(null, null);
	}

	public String getUserId() {
		return m_user_id;
	}

	public String getPassword() {
		return m_password;
	}

	/**
	 * GETs the URL. A 2xx reply is returned; any other outcome throws an HttpException whose cause
	 * tells why (see HttpException).
	 */
	public Response get(String url, boolean authenticated) throws HttpException {
		HttpURLConnection conn = null;
		try {
			// Checked inside the try so this failure has the same shape as a 401 reply: an
			// HttpException wrapping an HttpAuthException; conn is still null, so finally has
			// nothing to close.
			if (authenticated && (m_user_id == null || m_password == null)) {
				throw new HttpException("Authentication credentials are missing",
						new HttpAuthException("Authentication credentials are missing"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("GET");
			if (authenticated) {
				String token = Base64.encodeToString((m_user_id + ":" + m_password).getBytes(CHARSET),
						Base64.NO_WRAP);
				conn.setRequestProperty("Authorization", "Basic " + token);
			}

			// getResponseCode sends the request; for 4xx and 5xx the body comes from the error
			// stream, which can be null, and readAll then returns null.
			int status = conn.getResponseCode();
			InputStream is = (status >= 400) ? conn.getErrorStream() : conn.getInputStream();
			// The body is read for every status because the 403 branch passes it to refuseMessage.
			String body = readAll(is);
			if (status >= 200 && status < 300) {
				return new Response(body);
			}

			// For instance a 404 gives a message such as "404 Not Found" and no cause, so callers
			// checking the cause see null for any status not matched below.
			String msg = status + " " + conn.getResponseMessage();
			Throwable cause = null;
			if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
				cause = new HttpAuthException(msg);
			} else if (status == HttpURLConnection.HTTP_FORBIDDEN) {
				cause = new HttpRefusedException(msg, new RefuseError(status, refuseMessage(body, msg)));
			} else if (status >= 500) {
				cause = new HttpServerException(msg);
			}
			throw new HttpException(msg, cause);
		} catch (IOException e) {
			throw new HttpException(e.getMessage(), e);
		} finally {
			// Runs on every path, including the thrown ones, and only after the body has been
			// read.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * The server's own reason: the "error" member of a JSON body, else the body text, else the
	 * status line.
	 */
	private static String refuseMessage(String body, String statusLine) {
		if (body == null || body.trim().length() == 0) {
			return statusLine;
		}
		// A body that is not a JSON object makes the constructor throw; that is ignored and the
		// trimmed text is used. Example: {"error":"quota"} gives "quota", while {"error":""} falls
		// through to the whole body.
		try {
			JSONObject obj = new JSONObject(body);
			String error = obj.optString("error", null);
			if (error != null && error.length() > 0) {
				return error;
			}
		} catch (Exception e) {
		}
		return body.trim();
	}

	/**
	 * Reads to the end in 4 KB chunks and closes the stream even if a read fails; the bytes are
	 * decoded only once all are in, so a character split across two chunks stays whole.
	 */
	private static String readAll(InputStream is) throws IOException {
		if (is == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			is.close();
		}
		return new String(out.toByteArray(), CHARSET);
	}

	/**
	 * URL-encodes one value (UTF-8); null becomes "".
	 */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, CHARSET);
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Joins the pairs as "name=value&amp;name=value". The values are used as given: the callers
	 * pass them through encode first.
	 */
	public static String encodeParameters(List<BasicNameValuePair> params) {
		// Names are encoded here, values are not, and a null value leaves "name=". Example: (q,
		// encode("a b")) and (p, null) give "q=a+b&p="; an empty list gives "".
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			BasicNameValuePair pair = params.get(i);
			if (buf.length() > 0) {
				buf.append('&');
			}
			buf.append(encode(pair.getName())).append('=');
			if (pair.getValue() != null) {
				buf.append(pair.getValue());
			}
		}
		return buf.toString();
	}

	@Override
	public boolean equals(Object o) {
		// Two clients are equal when both credentials match, null matching null; hashCode combines
		// the same two fields, keeping the two methods consistent.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		HttpClient other = (HttpClient) o;
		if (m_user_id == null ? other.m_user_id != null : !m_user_id.equals(other.m_user_id)) return false;
		if (m_password == null ? other.m_password != null : !m_password.equals(other.m_password)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = (m_user_id != null) ? m_user_id.hashCode() : 0;
		result = 31 * result + ((m_password != null) ? m_password.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Only whether a password is set shows; its text is replaced by asterisks.
		return "HttpClient{" +
				"userId='" + m_user_id + '\'' +
				", password=" + (m_password == null ? "null" : "'******'") +
				'}';
	}
}
