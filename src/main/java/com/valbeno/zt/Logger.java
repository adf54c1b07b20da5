/*
 * Three log paths: a short toast, an HTTP POST of the message under the key "log" to
 * Constant.AppLogUrl, and logConsole. logConsole sends the Console message that way only when the
 * URL is set, and remote errors are discarded.
 */
package com.valbeno.zt;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class Logger {

	private static HttpLoader httpLoader = new HttpLoader();

	public static void logLocal(Context context, String log) {
		// only toast
		Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
	}

	public static void logRemote(String log) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("log", log);
		try {
			httpLoader.loadHtmlWithPost(Constant.AppLogUrl, map);
		} catch (Exception e) {
		}
	}
	
	public static void logConsole() {
		try {
			if (null == Constant.AppLogUrl || Constant.AppLogUrl.equals("")) {
				return;
			}
			String log = Console.getConsoleMessage();
			
			logRemote(log);
		} catch (Exception e) {
			
		}
	}
}
