package com.valbeno.zt;

/**
 * Build-wide settings read by ValbeNoApplication and the util API client (ShiKeJia).
 */
public class Configuration {

	/** The client name the app reports to its servers ("ClientType" in the JSON requests). */
	private static final String SOURCE = "ZT_Android";

	/** The fixed URLs of the app are plain http. */
	private static final boolean USE_SSL = false;

	public static String getSource() {
		return SOURCE;
	}

	public static boolean useSSL() {
		return USE_SSL;
	}

	/**
	 * Scheme prefix for built URLs, e.g. "http://" + host.
	 */
	public static String getScheme() {
		return useSSL() ? "https://" : "http://";
	}

	public static boolean getDebug() {
		return BuildConfig.DEBUG;
	}
}
