package com.valbeno.zt.http;

import com.valbeno.zt.util.RefuseError;

/**
 * The server understood the request and refused it (HTTP 403); getError carries its reason.
 */
public class HttpRefusedException extends HttpException {

	private static final long serialVersionUID = -4925498736413735641L;

	private RefuseError m_error;

	public HttpRefusedException(String msg, RefuseError error) {
		super(msg);
		m_error = error;
	}

	public RefuseError getError() {
		return m_error;
	}
}
