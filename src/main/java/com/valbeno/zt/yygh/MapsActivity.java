/*
 * Shows a pre-rendered map picture for the hospital named in the "hospital_name" extra inside a
 * WebView, with zoom buttons stepping a level between 1 and 10. The picture address is built from
 * the name, the screen width and height in pixels and the level. For example, name H on a 480x800
 * screen at level 1 gives H_480w_800h_1z.jpg. Each zoom step rebuilds the address and loads it
 * again.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ZoomControls;

import com.valbeno.zt.R;

public class MapsActivity extends Activity {

    private ZoomControls zoomControls;
	static long size=12;
	DisplayMetrics dm = null;
	WebView m_webView = null;
	String szUrl = "";
	/**
	 * Zoom level, kept between 1 and 10 by the two button handlers; each step loads a differently
	 * named picture.
	 */
	int iSize =1;
	int m_screen_width = 320;
	int m_screen_height = 480;
	private String m_hospitalName ="";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserve_maps);
        setTitle("ZoomControls");
        
        //取得按钮的实例  
        
        zoomControls = (ZoomControls) findViewById(R.id.zoomcontrols);  
        m_webView = (WebView)findViewById(R.id.MapsView);   
        Intent data = getIntent();
        // The launching intent must carry extras, since getExtras() returns null otherwise.
        m_hospitalName = data.getExtras().getString("hospital_name");
        
        setTitle(m_hospitalName);
        
        
        getBaseContext().getResources();
    	dm = new android.util.DisplayMetrics();
    	//获取屏幕信息
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	// The real pixel size replaces the 320x480 defaults before the first address is built.
    	m_screen_width = dm.widthPixels;
    	m_screen_height = dm.heightPixels;
        
        szUrl = "http://pics.hospital-guide.example/HospitalPic/"+ m_hospitalName +"_"+ m_screen_width + "w_" + m_screen_height +"h_" + iSize + "z.jpg";
        m_webView.loadUrl(szUrl); 

        //设置放大按钮监听事件  
        zoomControls.setOnZoomInClickListener(new View.OnClickListener() {  
        	public void onClick(View v) {  
        		// At level 10 a zoom-in click does nothing and no new request is made.
        		if (iSize < 10)
        		{
	        		iSize++;
	        		szUrl = "http://pics.hospital-guide.example/HospitalPic/"+ m_hospitalName +"_"+ m_screen_width + "w_" + m_screen_height +"h_" + iSize + "z.jpg";
	                m_webView.loadUrl(szUrl); 
        		}
        	}  
        });  
  
        //设置缩小按钮监听事件  
        zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {  
        	public void onClick(View v) {  
        		// Likewise, a zoom-out click at level 1 is ignored.
        		if (iSize > 1)
        		{
        			iSize--;
	        		szUrl = "http://pics.hospital-guide.example/HospitalPic/"+ m_hospitalName +"_"+ m_screen_width + "w_" + m_screen_height +"h_" + iSize + "z.jpg";
	                m_webView.loadUrl(szUrl); 
        		}
        	}  
        });
      
    }  
}
