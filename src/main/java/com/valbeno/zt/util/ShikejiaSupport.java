package com.valbeno.zt.util;

import com.valbeno.zt.Configuration;
import com.valbeno.zt.http.HttpClient;

/**
 * Base class that owns the HttpClient shared by subclasses. source and USE_SSL are read from
 * Configuration when an instance is built.
 */
class ShikejiaSupport {
	protected HttpClient http = null;
	protected String source = Configuration.getSource();
	protected final boolean USE_SSL = Configuration.useSSL();

	ShikejiaSupport() {
		http = new HttpClient();
	}

	/**
	 * Credentials are held only by the HttpClient; getUserId and getPassword read them back from
	 * it.
	 */
	ShikejiaSupport(String id, String password) {
		http = new HttpClient(id, password);
	}

	/**
	 * Returns the user id.
	 * 
	 * @return the user id
	 */
	public String getUserId() {
		return http.getUserId();
	}

	/**
	 * Returns the password.
	 * 
	 * @return the password
	 */
	public String getPassword() {
		return http.getPassword();
	}

	/**
	 * Returns HttpClient.
	 * 
	 * @return the HttpClient
	 */
	public HttpClient getHttpClient() {
		return http;
	}
}
