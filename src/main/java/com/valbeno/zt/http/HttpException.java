package com.valbeno.zt.http;

/**
 * A failed request of HttpClient. The cause tells why: HttpAuthException (401),
 * HttpRefusedException (403), HttpServerException (5xx), an IOException, or none (other statuses).
 * It is an org.apache.http.HttpException, so imagecache.ExceptionHandler can handle it.
 */
public class HttpException extends org.apache.http.HttpException {

	private static final long serialVersionUID = 4167734302421346101L;

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
