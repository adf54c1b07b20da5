package com.valbeno.zt.yygh;

import java.util.Calendar;

/**
 * Checks resident identity card numbers of the PRC: 15 digits (first generation, birth date
 * yyMMdd in the 20th century) or 17 digits plus an ISO 7064 MOD 11-2 check character (0-9 or X),
 * with the birth date yyyyMMdd at characters 6 to 13.
 */
public class IDcardVerifyUtil {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	public boolean Verify(String in_id) {
		if (in_id == null) {
			return false;
		}
		String id = in_id.trim().toUpperCase();
		if (id.length() == 15) {
			if (!isDigits(id, 15)) {
				return false;
			}
			return isValidDate("19" + id.substring(6, 12));
		} else if (id.length() == 18) {
			if (!isDigits(id, 17)) {
				return false;
			}
			if (!isValidDate(id.substring(6, 14))) {
				return false;
			}
			return id.charAt(17) == getCheckCode(id.substring(0, 17));
		}
		return false;
	}

	/**
	 * Widens a 15-digit number: "19" goes before the two-digit year and the check character is
	 * appended. Anything that is not 15 characters long comes back unchanged.
	 */
	public String uptoeighteen(String in_id15) {
		if (in_id15 == null || in_id15.length() != 15) {
			return in_id15;
		}
		String id17 = in_id15.substring(0, 6) + "19" + in_id15.substring(6);
		return id17 + getCheckCode(id17);
	}

	private static char getCheckCode(String in_id17) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (in_id17.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11);
	}

	private static boolean isDigits(String in_str, int in_count) {
		for (int i = 0; i < in_count; i++) {
			char c = in_str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * yyyyMMdd: a real calendar day from 1900 up to today.
	 */
	private static boolean isValidDate(String in_yyyyMMdd) {
		int year = Integer.parseInt(in_yyyyMMdd.substring(0, 4));
		int month = Integer.parseInt(in_yyyyMMdd.substring(4, 6));
		int day = Integer.parseInt(in_yyyyMMdd.substring(6, 8));
		if (year < 1900 || month < 1 || month > 12 || day < 1) {
			return false;
		}
		int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
		int maxDay = (month == 2 && leap) ? 29 : days[month - 1];
		if (day > maxDay) {
			return false;
		}
		Calendar today = Calendar.getInstance();
		int now = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100
				+ today.get(Calendar.DAY_OF_MONTH);
		return year * 10000 + month * 100 + day <= now;
	}
}
