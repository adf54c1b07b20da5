package com.valbeno.zt.http;

/**
 * The server did not accept the credentials (HTTP 401), or none were set for an authenticated
 * request.
 */
public class HttpAuthException extends HttpException {

	private static final long serialVersionUID = -6236390432826452931L;

	public HttpAuthException(String msg) {
		super(msg);
	}
}
