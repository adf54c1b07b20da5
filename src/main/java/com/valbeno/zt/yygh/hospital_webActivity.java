/*
 * Shows a fixed hospital site in a WebView, with an HCLoadingView covering it while a page loads
 * or after a load error. onCreate records the start address in loadHistoryUrls and calls loadweb,
 * which installs both clients, applies the settings and starts the load. Link taps load inside the
 * same WebView and are appended to the history list. The back key steps back through WebView
 * history before finishing, and the loading view's reload runs loadweb again with the start
 * address.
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

public class hospital_webActivity extends Activity
implements HCLoadingView.HCLoadingViewListener {
	private WebView mwebview=null;
	/**
	 * Set by onReceivedError and read when progress reaches 100, so a failed load keeps the
	 * network message showing instead of hiding the loading view.
	 */
	private boolean bWebLoadError = false;
	private HCLoadingView loadingv=null;
	
	private String hosurl="http://www.hospital.example/index.html";
	private ArrayList<String>loadHistoryUrls;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.webview);
		loadingv=(HCLoadingView)findViewById(R.id.sqa_loading_status);
		loadingv.registerReloadListener(this);
		loadingv.show();
		
		mwebview=(WebView)findViewById(R.id.webView);
		// Stays unclickable until a page finishes loading without an error.
		mwebview.setClickable(false);
		loadHistoryUrls = new ArrayList<String>(); 
        loadHistoryUrls.add(hosurl);
		loadweb(hosurl);
	}
	
	   public void loadweb(String url){
		   // Cleared at the start of each load so an earlier failure doesn't suppress this load's
		   // completion.
		   bWebLoadError = false;
		   mwebview.setWebViewClient(new WebViewClient(){
	        	
			   @Override  
		       public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				   view.loadUrl(url);
		            loadHistoryUrls.add(url);  
		            return true; 
		       }
			   
			   @Override
               public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
                   loadingv.show();
                   loadingv.showNetworkInfo();
                   Log.d("webview", "load error!!!");
                   bWebLoadError = true;
               } 
	       });
		   mwebview.setWebChromeClient(new WebChromeClient() {
		       @Override
		       public void onProgressChanged(WebView view, int newProgress) {

		           // At 100 the page title becomes the activity title. After an error the flag is
		           // reset and the loading view stays up; otherwise the loading view is hidden and
		           // clicks are enabled. Below 100 the title shows a loading text.
		           if (newProgress == 100) {
		        	   setTitle(view.getTitle());
		        	   if ( bWebLoadError ) {
		        		   bWebLoadError = false;
		        		   return;
		        	   }
		               loadingv.hide();
		               mwebview.setClickable(true);
		           }
		           else {
		        	   setTitle("加载中……");
		           }
		       }
		   });
		   WebSettings webSettings = mwebview.getSettings();			    
		   webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
		   
	       mwebview.requestFocus();
	       mwebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);    //滚动条在WebView内侧显示

	        mwebview.getSettings().setUseWideViewPort(true);
	        mwebview.getSettings().setLoadWithOverviewMode(true);    
	        //支持自适应(上面的方法结合这里才能真正的理解图片自适应到webview大小)

	        mwebview.getSettings().setBuiltInZoomControls(true);   //设置显示缩放按钮
	        mwebview.getSettings().setSaveFormData(true);
	        mwebview.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
	        mwebview.getSettings().setPluginsEnabled(true);
	        mwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);  //设置缓存模式


	        mwebview.getSettings().setLoadsImagesAutomatically(true);
	        mwebview.getSettings().setSupportMultipleWindows(true);
	        mwebview.getSettings().setLightTouchEnabled(true);

	        mwebview.getSettings().setAllowFileAccess(true);
	        mwebview.getSettings().setJavaScriptEnabled(true);
	        mwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //允许webview打开新窗口
	        mwebview.getSettings().setSupportZoom(true);

	        mwebview.getSettings().setSavePassword(true);
	        mwebview.getSettings().setDatabaseEnabled(true);
	        // Web database files go in the app-private "database" directory.
	        String databasepath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
	        mwebview.getSettings().setDatabasePath(databasepath);
	        mwebview.getSettings().setDomStorageEnabled(true);


	        loadingv.showLoadingStatus();
	        mwebview.loadUrl(url);
		
	}
	   /**
	    * Back goes to the previous WebView page when there is one; otherwise the history list is
	    * cleared and the activity finishes. Every key, back or not, returns false.
	    */
	   @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {     
		    		if(keyCode == KeyEvent.KEYCODE_BACK && mwebview.canGoBack()){ //按返回键时的操作       	
		    			
		                	mwebview.goBack();   //后退        	
		    			
		    		}else if(keyCode == KeyEvent.KEYCODE_BACK){
		    		loadHistoryUrls.clear();
		                	this.finish();  
		              }
		    	
	    	return false;
		 
	 }

	/**
	 * Reloads the start address rather than the page that failed, and loadweb installs both
	 * clients again.
	 */
	public void onReload() {
		super.onResume();
		loadweb(hosurl);
	}
 
}
