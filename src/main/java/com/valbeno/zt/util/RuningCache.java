/*
 * Lazily created shared holder for the current user id and push ids.
 */
package com.valbeno.zt.util;

public class RuningCache {
	
	private static RuningCache runingCache;
	
	/**
	 * userId starts at -1 and is read and written directly.
	 */
	public int userId = -1;
	
	public String pushChannelId = "";
	public String pushUserId = "";
	
	public static RuningCache getInstance() {
		if(runingCache == null) {
			runingCache = new RuningCache();
			return runingCache;
		} else {
			return runingCache;
		}
	}
	
	public void destoryBaiduPush() {
		// Only the two push ids are reset to empty strings, and userId is kept.
		pushChannelId = "";
		pushUserId = "";
	}
}
