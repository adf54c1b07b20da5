/*
 * Shows a web page whose address arrives in the "url" extra, covering it with an HCLoadingView
 * until a load completes without error. loadweb installs a fresh WebViewClient and WebChromeClient
 * on each call. onReceivedError sets bWebLoadError and shows network info, and the progress
 * callback reads that flag at 100 to decide whether to hide the overlay. The back key walks the
 * WebView's history before closing. onReload, triggered from the loading view, loads the starting
 * URL again.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.R;

import java.util.ArrayList;

public class HospitalWebActivity extends Activity implements HCLoadingView.HCLoadingViewListener {

	private WebView mwebview;
	private HCLoadingView loadingv;
	private boolean bWebLoadError = false;

	/**
	 * Replaced in onCreate by the "url" extra; if that extra is absent, getStringExtra returns
	 * null.
	 */
	private String hosurl="http://www.hospital-portal.example/front.php?r=index/index";
	
	/**
	 * Holds the starting URL plus every link routed through shouldOverrideUrlLoading; it is
	 * emptied when the back key closes the activity.
	 */
	private ArrayList<String> loadHistoryUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		loadingv = (HCLoadingView) findViewById(R.id.sqa_loading_status);
		loadingv.registerReloadListener(this);
		loadingv.show();
		hosurl = getIntent().getStringExtra("url");
		mwebview = (WebView) findViewById(R.id.webView);
		mwebview.setClickable(false);
		loadHistoryUrls = new ArrayList<String>();
		loadHistoryUrls.add(hosurl);
		loadweb(hosurl);
	}

	public void loadweb(String url)
	{
		// Cleared before each load so an error from an earlier attempt does not keep the overlay
		// up after a successful reload.
		bWebLoadError = false;
		mwebview.setWebViewClient(new WebViewClient() {
			// Loading the link in this same view and returning true keeps navigation inside the
			// WebView instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				loadHistoryUrls.add(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				loadingv.show();
				loadingv.showNetworkInfo();
				Log.d("webview", "load error!!!");
				bWebLoadError = true;
			}
		});

		mwebview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// Any progress below 100 shows a fixed loading title; at 100 the page's own title
				// replaces it.
				if (newProgress == 100) {
					/*
					 * 网页加载完毕
					 * 如果网页加载出错，只将出错标志位复位为false，加载视图继续显示，网页保持不可点击
					 * 否则隐藏加载视图并允许点击
					 */
					HospitalWebActivity.this.setTitle(view.getTitle());
					if (bWebLoadError == true)
					{
						bWebLoadError = false;

					} else {
						loadingv.hide();
						mwebview.setClickable(true);
					}
				} else {
					HospitalWebActivity.this.setTitle("加载中……");
				}
			}
		});

		/*
		 * WebView 设置
		 */
		WebSettings webSettings = mwebview.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mwebview.requestFocus();
		mwebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mwebview.getSettings().setUseWideViewPort(true);
		mwebview.getSettings().setLoadWithOverviewMode(true);
		mwebview.getSettings().setBuiltInZoomControls(true);
		mwebview.getSettings().setSaveFormData(true);
		mwebview.getSettings().setLoadsImagesAutomatically(true);
		mwebview.getSettings().setPluginsEnabled(true);
		mwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mwebview.getSettings().setLoadsImagesAutomatically(true);
		mwebview.getSettings().setSupportMultipleWindows(true);
		mwebview.getSettings().setLightTouchEnabled(true);
		mwebview.getSettings().setAllowFileAccess(false);
		mwebview.getSettings().setJavaScriptEnabled(true);
		mwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mwebview.getSettings().setSupportZoom(true);
		mwebview.getSettings().setSavePassword(true);
		mwebview.getSettings().setDatabaseEnabled(true);
		// getDir creates the private "database" directory if it does not exist, and its path backs
		// the WebView database storage.
		String databasepath = this.getApplicationContext()
		.getDir("database", Context.MODE_PRIVATE).getPath();
		mwebview.getSettings().setDatabasePath(databasepath);
		mwebview.getSettings().setDomStorageEnabled(true);
		loadingv.showLoadingStatus();
		mwebview.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes one page back while the WebView has history; only with no history left does it
		// clear the list and finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mwebview.canGoBack()) {
			mwebview.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			loadHistoryUrls.clear();
			finish();
		}
		return false;
	}

	@Override
	public void onReload() {
		super.onResume();
		// Reloads the URL the activity was started with, not the page last shown.
		loadweb(hosurl);
	}

}
