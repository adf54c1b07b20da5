package com.valbeno.zt.healthmms;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits the links an article page opens into their page and their query parameters.
 */
public class CRequest {

	/**
	 * The part of the URL before "?" (the whole URL if it has no query); null for null.
	 */
	public static String UrlPage(String strURL) {
		if (strURL == null) {
			return null;
		}
		String str = strURL.trim();
		int idx = str.indexOf('?');
		return (idx >= 0) ? str.substring(0, idx) : str;
	}

	/**
	 * The query parameters of the URL: "a.aspx?m=1008&amp;Id=5" gives {m=1008, Id=5}. Names keep
	 * their case and values are not decoded; a name without "=" maps to "". A "#fragment" is not
	 * part of the query.
	 */
	public static Map<String, String> URLRequest(String strURL) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		if (strURL == null) {
			return mapRequest;
		}
		String str = strURL.trim();
		int idx = str.indexOf('?');
		if (idx < 0) {
			return mapRequest;
		}
		String query = str.substring(idx + 1);
		int hash = query.indexOf('#');
		if (hash >= 0) {
			query = query.substring(0, hash);
		}
		String[] pairs = query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			String pair = pairs[i];
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			if (eq > 0) {
				mapRequest.put(pair.substring(0, eq), pair.substring(eq + 1));
			} else if (eq < 0) {
				mapRequest.put(pair, "");
			}
		}
		return mapRequest;
	}
}
