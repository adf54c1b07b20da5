/*
 * Shows a health web page in a WebView for the logged-in phone number. onCreate sets up a message
 * handler, reads the phoneNumber extra, stores device info in Constant.SysInfo, configures the
 * WebView, then loads Constant.AppURLJKTJ with the account's cellphone appended. Links on the same
 * host stay in the WebView, other hosts open in an external viewer, and the page can call the
 * JSAgent object, which hands titles to the handler. Exceptions in each step are printed and
 * passed to Logger.logConsole.
 */
package com.valbeno.zt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class MainJktj extends Activity {
	private WebView browser = null;
	private Handler iHandler = null; // 消息对象句柄
	private String phoneNumber = ""; // 当前手机号码。
	
	/**
	 * Runs once when the class loads; when Constant.AppLogUrl is non-empty, System.out and
	 * System.err go to Console.getRedirectIO(), and any exception here is ignored.
	 */
	static
	{
		try
		{
			if (Constant.AppLogUrl != null && !Constant.AppLogUrl.equals(""))
			{
				System.setOut(Console.getRedirectIO());
				System.setErr(Console.getRedirectIO());
			}
		}
		catch (Exception ex)
		{
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initSysInfo reads phoneNumber, and tabClick loads into the browser
		// made by initBrowser; an exception skips the remaining steps and is only logged.
		try {
			super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.main_jktj);
			setMessageHandler();
			initPhoneNumber();
			initSysInfo();
			initBrowser();
		
			tabClick();
		} catch (Exception ex) {
			handleException(ex);
		}
	}
	
	// 处理iHandler的消息
	private void setMessageHandler() {
		iHandler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					Bundle bundle = msg.getData();
					if (bundle != null) {
						bundle.getString("action");
					}
				} catch (Exception ex) {
					handleException(ex);
				}
			}
		};
	}

	// tab点击事件
	public void tabClick() {
		// ValbeNoApplication.mAccountInfo must be set before this runs, or reading mCellPhone
		// throws; the number is joined with "&", so it is appended as one more query parameter.
		String myCellPhpne = ValbeNoApplication.mAccountInfo.mCellPhone;
		String address = Constant.AppURLJKTJ + "&cellphone="+myCellPhpne;
		System.out.println("========address==========="+address);
		browser.loadUrl(address);
	}

	/**
	 * Returns true for every key, so all key events are consumed here; only back acts, by
	 * finishing the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
		} catch (Exception ex) {
			handleException(ex);
		}
		return true;
	}

	
	// 初始话手机号码。
	private void initPhoneNumber() {
		// phoneNumber keeps its empty default when there are no extras or no phoneNumber entry.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String strPhoneNumber = bundle.getString("phoneNumber");
			if (strPhoneNumber != null)
				phoneNumber = strPhoneNumber.trim();
		}
	}

	private void initBrowser() {
		browser = (WebView) findViewById(R.id.browser);
		// 激活js 默认非激活
		browser.getSettings().setJavaScriptEnabled(true);
		// 激活Plugin
		browser.getSettings().setPluginsEnabled(true);
		// 设置缓存
		browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置缩放
		browser.getSettings().setSupportZoom(true);
		browser.getSettings().setBuiltInZoomControls(true);

		browser.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// Pages of other sites open in the browser, away from the JSAgent bridge.
					if (!Uri.parse(Constant.AppURLJKTJ).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						return true;
					}
					view.loadUrl(url);
					if (url.indexOf(Constant.TabUrls[0]) <= -1) {
						browser.setBackgroundResource(R.drawable.bg2);
					}
				} catch (Exception ex) {
					handleException(ex);
				}

				// True is returned on every path, even after an exception, so the WebView never
				// loads a URL by itself; only the loadUrl above loads same-host pages.
				return true;
			}
		});
		browser.addJavascriptInterface(new JSAgent(), "JSAgent");
		browser.requestFocus();
		browser.setBackgroundColor(Color.TRANSPARENT);
		browser.setBackgroundResource(R.drawable.bg2);
	}
	
	// 获得设备当前信息
	private String getSysInfo() throws Exception {
		String data = "";
		try {
			// 获取解析度
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			JSONObject json = new JSONObject();
			json.put("apptype", Constant.AppType);
			json.put("phonenumber", phoneNumber);// 记录手机号。
			// 加入resolution 解析度
			json.put("size", new JSONObject());
			json.getJSONObject("size").put("width", dm.widthPixels);
			json.getJSONObject("size").put("height", dm.heightPixels);
			// 添加密度
			json.getJSONObject("size").put("density", dm.density);
			data = json.toString();
		} catch (Exception ex) {
			handleException(ex);
		}
		return data;
	}

	
	private void initSysInfo() throws Exception {
		Constant.SysInfo = getSysInfo();
	}
	
	
	private void handleException(Exception ex) {
		ex.printStackTrace();
		Logger.logConsole();
	}

	// Javascript interface for web view
	final class JSAgent {
		// 设置页面标题
		public void setTitle(String title) {
			// Packs the title with action "settitle" into a Bundle and sends it to iHandler, whose
			// handleMessage reads the bundle.
			new Handler().post(new Runnable() {
				public void run() {
					try {
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("action", "settitle");
						bundle.putString("title", title);
						msg.setData(bundle);
						iHandler.sendMessage(msg);
					} catch (Exception ex) {
						handleException(ex);
					}
				}
			});
		}
		
	}

}
