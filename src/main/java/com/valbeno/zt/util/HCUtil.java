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
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < services.size(); i++) {
			if (className.equals(services.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the external storage (SD card) is mounted for reading and writing.
	 */
	public static boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Value of an application-level &lt;meta-data&gt; of the manifest (e.g. "api_key"), or null
	 * when it is not declared.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		String value = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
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
