/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeOption: the position to look an address up for.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption
{
	LatLng m_location;

	public ReverseGeoCodeOption location(LatLng location)
	{
		m_location = location;
		return this;
	}
}
