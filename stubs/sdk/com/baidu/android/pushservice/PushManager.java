/*
 * Stand-in for the Baidu push SDK's PushManager. startWork "binds" this install: it answers,
 * as the service does, with the bind broadcast (action com.baidu.android.pushservice.action.RECEIVE,
 * extras method "method_bind", error_msg 0 and content, the UTF-8 JSON
 * {"response_params":{"channel_id":...,"user_id":...}}), sent to the app's own package.
 * The two ids are made at random on the first bind and kept in the app's preferences, so later
 * binds of the same install answer the same ids. Without an api key the bind fails: error_msg
 * is non-zero and the content carries no response_params. No messages are ever pushed.
 */
package com.baidu.android.pushservice;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class PushManager
{
	private static final String TAG = "PushManager";
	private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	private static final String METHOD_BIND = "method_bind";
	private static final int ERROR_NO_API_KEY = 1;
	private static final String PREFS = "push_stand_in";

	public static void startWork(Context context, int loginType, String apiKey)
	{
		Context app = context.getApplicationContext();
		int error = 0;
		JSONObject content = new JSONObject();
		try
		{
			if (apiKey == null || apiKey.trim().length() == 0)
			{
				error = ERROR_NO_API_KEY;
				content.put("error_msg", "no api key");
			}
			else
			{
				SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
				String channelId = sp.getString("channel_id", null);
				String userId = sp.getString("user_id", null);
				if (channelId == null || userId == null)
				{
					SecureRandom random = new SecureRandom();
					channelId = randomDigits(random, 19);
					userId = randomDigits(random, 18);
					sp.edit().putString("channel_id", channelId).putString("user_id", userId).commit();
				}
				JSONObject params = new JSONObject();
				params.put("channel_id", channelId);
				params.put("user_id", userId);
				content.put("response_params", params);
			}
		}
		catch (JSONException e)
		{
			Log.e(TAG, "bind answer: " + e);
		}

		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(app.getPackageName());
		intent.putExtra("method", METHOD_BIND);
		intent.putExtra("error_msg", error);
		try
		{
			intent.putExtra("content", content.toString().getBytes("UTF-8"));
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			intent.putExtra("content", content.toString().getBytes());
		}
		app.sendBroadcast(intent);
	}

	private static String randomDigits(SecureRandom random, int count)
	{
		StringBuilder sb = new StringBuilder(count);
		sb.append((char) ('1' + random.nextInt(9)));
		while (sb.length() < count)
			sb.append((char) ('0' + random.nextInt(10)));
		return sb.toString();
	}
}
