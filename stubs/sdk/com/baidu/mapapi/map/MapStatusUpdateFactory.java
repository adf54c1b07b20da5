/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory: a new zoom level, or a new centre
 * that keeps the zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory
{
	public static MapStatusUpdate zoomTo(float zoom)
	{
		return new MapStatusUpdate(null, Float.valueOf(zoom));
	}

	public static MapStatusUpdate newLatLng(LatLng latLng)
	{
		return new MapStatusUpdate(latLng, null);
	}
}
