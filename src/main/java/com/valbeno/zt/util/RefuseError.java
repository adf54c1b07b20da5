package com.valbeno.zt.util;

/**
 * Why the server refused a request: the HTTP status code and the server's message.
 * Carried by http.HttpRefusedException.
 */
public class RefuseError {

	private int m_error_code;
	private String m_message;

	public RefuseError(int errorCode, String message) {
		m_error_code = errorCode;
		m_message = message;
	}

	public int getErrorCode() {
		return m_error_code;
	}

	public String getMessage() {
		return m_message;
	}
}
