/*
 * Stand-in for the Tencent QQ open SDK's UserInfo: getUserInfo answers (on the main looper) from
 * what the signed-in session holds: a nickname made from the openid ("QQ" and the openid's last
 * six characters) and empty avatar links (figureurl_qq_1, figureurl_qq_2), since no profile
 * exists here. Without a valid session it answers onError.
 */
package com.tencent.connect;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo
{
	private QQToken m_token;
	private Handler m_mainHandler = new Handler(Looper.getMainLooper());

	public UserInfo(Context context, QQToken token)
	{
		m_token = token;
	}

	public void getUserInfo(final IUiListener listener)
	{
		m_mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_token == null || !m_token.isSessionValid())
				{
					listener.onError(new UiError(-1, "not signed in", null));
					return;
				}
				String openId = m_token.getOpenId();
				try
				{
					JSONObject info = new JSONObject();
					info.put("ret", 0);
					info.put("msg", "");
					info.put("nickname", "QQ" + openId.substring(Math.max(0, openId.length() - 6)));
					info.put("figureurl_qq_1", "");
					info.put("figureurl_qq_2", "");
					listener.onComplete(info);
				}
				catch (JSONException e)
				{
					listener.onError(new UiError(-1, e.getMessage(), null));
				}
			}
		});
	}
}
