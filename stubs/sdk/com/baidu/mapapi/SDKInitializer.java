/*
 * Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context, which the
 * stand-in GeoCoder uses for address lookups.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer
{
	private static Context s_context;

	public static void initialize(Context context)
	{
		s_context = context.getApplicationContext();
	}

	/** The context given to initialize, or null before it. */
	public static Context getContext()
	{
		return s_context;
	}
}
