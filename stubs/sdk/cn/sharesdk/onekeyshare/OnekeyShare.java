/*
 * Stand-in for ShareSDK's OnekeyShare: the setters keep what is to be shared; show(context)
 * hands the title, text and link on to Android's ACTION_SEND share sheet
 * (Intent.createChooser), started with FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. The chooser lets the user pick the target app, so a named platform, silent mode,
 * notification, address, site and image link are kept but change nothing.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare
{
	private int m_notificationIcon;
	private String m_notificationTitle;
	private String m_address;
	private String m_title;
	private String m_text;
	private String m_url;
	private String m_site;
	private String m_siteUrl;
	private String m_imageUrl;
	private boolean m_silent;
	private String m_platform;

	public void setNotification(int icon, String title)
	{
		m_notificationIcon = icon;
		m_notificationTitle = title;
	}

	public void setAddress(String address)
	{
		m_address = address;
	}

	public void setTitle(String title)
	{
		m_title = title;
	}

	public void setText(String text)
	{
		m_text = text;
	}

	public void setUrl(String url)
	{
		m_url = url;
	}

	public void setSite(String site)
	{
		m_site = site;
	}

	public void setSiteUrl(String siteUrl)
	{
		m_siteUrl = siteUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		m_imageUrl = imageUrl;
	}

	public void setSilent(boolean silent)
	{
		m_silent = silent;
	}

	public void setPlatform(String platform)
	{
		m_platform = platform;
	}

	public void show(Context context)
	{
		StringBuilder body = new StringBuilder();
		if (m_text != null && m_text.length() > 0)
			body.append(m_text);
		if (m_url != null && m_url.length() > 0)
		{
			if (body.length() > 0)
				body.append('\n');
			body.append(m_url);
		}

		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (m_title != null)
			send.putExtra(Intent.EXTRA_SUBJECT, m_title);
		send.putExtra(Intent.EXTRA_TEXT, body.toString());

		Intent chooser = Intent.createChooser(send, m_title);
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
