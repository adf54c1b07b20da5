/*
 * Stand-in for the Baidu map SDK's MarkerOptions: position, icon and z-index of a marker.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions
{
	private LatLng m_position;
	private BitmapDescriptor m_icon;
	private int m_zIndex;

	public MarkerOptions position(LatLng position)
	{
		m_position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon)
	{
		m_icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex)
	{
		m_zIndex = zIndex;
		return this;
	}

	@Override
	Overlay createOverlay()
	{
		// Only the position is checked; the SDK's MarkerOptions also throws IllegalStateException
		// when no icon is set.
		if (m_position == null)
			throw new IllegalStateException("marker's position can not be null");
		Marker marker = new Marker();
		marker.position = m_position;
		marker.icon = m_icon;
		marker.zIndex = m_zIndex;
		return marker;
	}
}
