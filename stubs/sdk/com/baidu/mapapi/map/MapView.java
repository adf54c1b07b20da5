/*
 * Stand-in for the Baidu map SDK's MapView: a plain View; no map is drawn. It owns the
 * BaiduMap that keeps the map's state (centre, zoom, overlays, my-location data).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View
{
	private BaiduMap m_map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BaiduMap getMap()
	{
		return m_map;
	}

	public void onResume()
	{
	}

	public void onPause()
	{
	}

	public void onDestroy()
	{
		m_map.clear();
	}
}
