/*
 * Stand-in for the Tencent QQ open SDK's Tencent: QQ sign-in. No QQ client or QQ server exists
 * here, so a sign-in succeeds only for the openid a test gave beforehand with the hook
 * Tencent.setTestOpenId(openId) (this stand-in's only way in; it stands for the QQ account
 * signed in on the device). Then login answers listener.onComplete with a JSONObject holding
 * openid, access_token (made at random) and expires_in (seconds), after recording the session
 * that Tencent and QQAuth of the same app id report (isSessionValid, getQQToken().getOpenId()).
 * Without an openid, login answers onError. Answers come on the main looper.
 */
package com.tencent.tauth;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent
{
	/** how long a sign-in stays valid, in seconds (90 days) */
	private static final long EXPIRES_IN = 90L * 24 * 3600;

	private static String s_testOpenId;

	private QQToken m_token;
	private Handler m_mainHandler = new Handler(Looper.getMainLooper());

	private Tencent(String appId)
	{
		m_token = QQToken.forApp(appId);
	}

	public static Tencent createInstance(String appId, Context context)
	{
		return new Tencent(appId);
	}

	/** Test hook: the QQ account signed in on the device; null means none, and sign-in fails. */
	public static synchronized void setTestOpenId(String openId)
	{
		s_testOpenId = openId;
	}

	private static synchronized String testOpenId()
	{
		return s_testOpenId;
	}

	public boolean isSessionValid()
	{
		return m_token.isSessionValid();
	}

	public int login(Activity activity, String scope, final IUiListener listener)
	{
		final String openId = testOpenId();
		m_mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (openId == null || openId.length() == 0)
				{
					listener.onError(new UiError(-1, "no QQ account to sign in with", null));
					return;
				}
				String accessToken = randomHex(32);
				m_token.setSession(openId, accessToken, EXPIRES_IN);
				try
				{
					JSONObject response = new JSONObject();
					response.put("ret", 0);
					response.put("openid", openId);
					response.put("access_token", accessToken);
					response.put("expires_in", String.valueOf(EXPIRES_IN));
					listener.onComplete(response);
				}
				catch (JSONException e)
				{
					listener.onError(new UiError(-1, e.getMessage(), null));
				}
			}
		});
		return 0;
	}

	public void logout(Context context)
	{
		m_token.clear();
	}

	/** Sign-in answers never come through an activity result here. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	private static String randomHex(int length)
	{
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(length);
		while (sb.length() < length)
			sb.append(Character.forDigit(random.nextInt(16), 16));
		return sb.toString().toUpperCase();
	}
}
