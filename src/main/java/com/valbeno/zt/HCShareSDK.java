package com.valbeno.zt;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class HCShareSDK
{

	/**
	 * 
	 * @param context
	 * @param silent 是否直接分享
	 * @param platform 分享平台，为null时不指定
	 * @param title   标题
	 * @param content  内容
	 * @param imgURL  网络图片地址
	 * @param urls  文章地址
	 */
	public static void showShare(Context context,boolean silent, String platform ,String title, String content,String imgURL,String[] urls) 
	{
		final OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.healthcloudapp, context.getString(R.string.app_name ));
		
		oks.setAddress("");
		oks.setTitle(title);
		oks.setText(content);
		if(imgURL.equals(""))
		{
			imgURL = "http://android.healthapp.example/Client/logo/app_logo.png";
		}
		
		for(int i = 0 ;i<urls.length;i++)
		{
			oks.setUrl(urls[i]);
		}
		oks.setSite(context.getString(R.string.app_name ));
		oks.setSiteUrl("http://www.healthapp.example/homepage.aspx");
		
		oks.setImageUrl(imgURL);
		oks.setSilent(silent);
		if(platform!=null)
		{
		    oks.setPlatform(platform);
		}

		oks.show(context);
	}
}
