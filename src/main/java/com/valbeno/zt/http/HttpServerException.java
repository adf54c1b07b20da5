package com.valbeno.zt.http;

/**
 * The server failed to answer the request (HTTP 5xx).
 */
public class HttpServerException extends HttpException {

	private static final long serialVersionUID = 2617399766373232185L;

	public HttpServerException(String msg) {
		super(msg);
	}
}
