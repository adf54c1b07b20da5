/*
 * Static string checks that both answer false for null rather than throwing.
 */
package com.valbeno.zt.personalcenter;

import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * 11 digits starting with 1 and a 3..9 network digit, e.g. 13912345678.
	 */
	private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	public static boolean isMobileNumber(String str) {
		if (str == null) {
			return false;
		}
		// matches() tests the whole string, so " 13912345678 " with spaces fails.
		return MOBILE_PATTERN.matcher(str).matches();
	}
}
