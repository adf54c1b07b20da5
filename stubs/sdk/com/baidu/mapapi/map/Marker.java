/*
 * Stand-in for the Baidu map SDK's Marker: a point overlay with an icon.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay
{
	LatLng position;
	BitmapDescriptor icon;

	Marker()
	{
	}
}
