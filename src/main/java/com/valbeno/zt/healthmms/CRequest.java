package com.valbeno.zt.healthmms;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits the links an article page opens into their page and their query parameters.
 */
public class CRequest {

	/**
	 * The part of the URL before "?" (the whole URL if it has no query).
	 */
	public static String UrlPage(String strURL) {
		int idx = strURL.indexOf('?');
		return (idx >= 0) ? strURL.substring(0, idx) : strURL;
	}

	/**
	 * The query parameters of the URL: "a.aspx?m=1008&amp;Id=5" gives {m=1008, Id=5}. Names keep
	 * their case and values are not decoded. A "#fragment" is not part of the query.
	 */
	public static Map<String, String> URLRequest(String strURL) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		int idx = strURL.indexOf('?');
		if (idx < 0) {
			return mapRequest;
		}
		String query = strURL.substring(idx + 1);
		int hash = query.indexOf('#');
		if (hash >= 0) {
			query = query.substring(0, hash);
		}
		String[] pairs = query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0) {
				mapRequest.put(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
			}
		}
		return mapRequest;
	}
}
