package com.valbeno.zt.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import java.util.List;

public class HCUtil {

	/**
	 * True when a running service has the given fully qualified class name, e.g.
	 * "com.valbeno.zt.service.HCUpdateService".
	 */
	public static boolean isServiceRunning(Context context, String className) {
		if (context == null || className == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (int i = 0; i < services.size(); i++) {
			ActivityManager.RunningServiceInfo info = services.get(i);
			if (info.service != null && className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the external storage (SD card) is mounted for reading and writing.
	 */
	public static boolean IsCanUseSdCard() {
		try {
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Value of an application-level &lt;meta-data&gt; of the manifest (e.g. "api_key"), or null
	 * when it is not declared.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		String value = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = (ai != null) ? ai.metaData : null;
			if (metaData != null) {
				Object obj = metaData.get(metaKey);
				if (obj != null) {
					value = obj.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return value;
	}
}
