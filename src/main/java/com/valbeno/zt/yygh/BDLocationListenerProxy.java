/*
 * Wraps a location client that passes only its first fix to a callback. The constructor fills the
 * static option with GPS on, bd09ll coordinates and a scan interval in milliseconds.
 * startListening creates the client, registers the inner listener and starts it, and stopListening
 * stops it. Because option is static, each new proxy replaces the settings that later
 * startListening calls use.
 */
package com.valbeno.zt.yygh;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BDLocationListenerProxy
{
    private LocationClient mLocClient;
    private MyListener mListener;
    /**
     * Never reset, so each proxy delivers at most one location. If no callback is registered yet,
     * the flag stays true and a later fix is delivered once one is.
     */
    private boolean isFirst = true;
    public static LocationClientOption option;
    
    public BDLocationListenerProxy( int upDateTime )
    {
    	option = new LocationClientOption();
		option.setOpenGps(true);// 是否打开GPS
		option.setCoorType("bd09ll");// 设置返回值的坐标类型。
		option.setPriority(2);//设置定位优先级
		option.setProdName("LocationDemo"); //设置产品线名称。			
		option.setScanSpan(upDateTime);//设置定时定位的时间间隔。单位ms
    }
    
    public void startListening( Context mContext )
    {
    	mLocClient = new LocationClient( mContext );
        
        mLocClient.registerLocationListener(new MyLocationListenner());
		
		mLocClient.setLocOption(option);
		mLocClient.start();
    }
    
    public void stopListening()
    {
	    // Guards against stopListening being called before startListening has created the client.
	    if (mLocClient != null)
	    	mLocClient.stop();
    }
    
    public void registerReloadListener( MyListener listener )
    {
    	mListener = listener;
    }
    
    public interface MyListener
    {
    	void onLocationChanged( BDLocation location );
    }
  
    /**
     * 监听函数
     */
	public class MyLocationListenner implements BDLocationListener
	{
		@Override
		public void onReceiveLocation( BDLocation location )
		{
		   	if ( isFirst && mListener != null ) 
		   	{
			    mListener.onLocationChanged( location );
		   		isFirst = false;
			}
		}       
		@Override
		public void onReceivePoi(BDLocation poiLocation) 
		{
		}    
	}
}
