/*
 * Stand-in for ShareSDK's ShareSDK entry class. Sharing goes through Android's own share sheet
 * (see OnekeyShare), so there is no SDK state to set up or tear down.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK
{
	public static void initSDK(Context context)
	{
	}

	public static void stopSDK(Context context)
	{
	}
}
