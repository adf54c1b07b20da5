package com.valbeno.zt.http;

/**
 * A successful (2xx) reply of HttpClient: its body decoded as text.
 */
public class Response {

	private String m_body;

	Response(String body) {
		m_body = body;
	}

	public String asString() {
		return m_body;
	}
}
