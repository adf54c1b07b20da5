package com.valbeno.zt;

/**
 * Build-wide settings read by ValbeNoApplication and the util API client (ShiKeJia).
 */
public class Configuration {

	/** The client name the app reports to its servers ("ClientType" in the JSON requests). */
	public static String getSource() {
		return "ZT_Android";
	}

	/** The fixed URLs of the app are plain http. */
	public static boolean useSSL() {
		return false;
	}

	/**
	 * Scheme prefix for built URLs, e.g. "http://" + host.
	 */
	public static String getScheme() {
		return "http://";
	}

	public static boolean getDebug() {
		return BuildConfig.DEBUG;
	}
}
