/*
 * Stand-in for the Tencent QQ open SDK's QQToken: the QQ session of one app id (openid, access
 * token, expiry). There is one session per app id in the process, so a Tencent and a QQAuth made
 * for the same app id see the same sign-in. Tencent.login fills it, Tencent.logout clears it.
 */
package com.tencent.connect.auth;

import java.util.HashMap;
import java.util.Map;

public class QQToken
{
	private static final Map<String, QQToken> s_sessions = new HashMap<String, QQToken>();

	private final String m_appId;
	private String m_openId;
	private String m_accessToken;
	private long m_expiresAt;

	private QQToken(String appId)
	{
		m_appId = appId;
	}

	/** The session of an app id (made empty on first use). */
	public static QQToken forApp(String appId)
	{
		synchronized (s_sessions)
		{
			QQToken token = s_sessions.get(appId);
			if (token == null)
			{
				token = new QQToken(appId);
				s_sessions.put(appId, token);
			}
			return token;
		}
	}

	public synchronized String getOpenId()
	{
		return m_openId;
	}

	public synchronized boolean isSessionValid()
	{
		return m_openId != null && m_accessToken != null
				&& System.currentTimeMillis() < m_expiresAt;
	}

	/** Stand-in internal: Tencent.login records a sign-in. */
	public synchronized void setSession(String openId, String accessToken, long expiresInSeconds)
	{
		m_openId = openId;
		m_accessToken = accessToken;
		m_expiresAt = System.currentTimeMillis() + expiresInSeconds * 1000L;
	}

	/** Stand-in internal: Tencent.logout ends the session. */
	public synchronized void clear()
	{
		m_openId = null;
		m_accessToken = null;
		m_expiresAt = 0;
	}
}
