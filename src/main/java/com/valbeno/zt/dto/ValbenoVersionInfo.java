package com.valbeno.zt.dto;

/**
 * The newest client version as the server reports it (GRZX_CheckVersion "resultValue").
 */
public class ValbenoVersionInfo {
	/** Version number, compared with the installed versionName as a double. */
	public String client_version = null;
	/** URL of the APK. */
	public String client_download_url = null;
	/** What the update brings, shown in the update prompt. */
	public String client_update_desc = null;
}
