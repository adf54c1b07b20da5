/*
 * Stand-in for the Tencent QQ open SDK's QQAuth: a view of the app id's QQ session (QQToken),
 * the same one Tencent signs in to.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth
{
	private QQToken m_token;

	private QQAuth(String appId)
	{
		m_token = QQToken.forApp(appId);
	}

	public static QQAuth createInstance(String appId, Context context)
	{
		return new QQAuth(appId);
	}

	public boolean isSessionValid()
	{
		return m_token.isSessionValid();
	}

	public QQToken getQQToken()
	{
		return m_token;
	}
}
