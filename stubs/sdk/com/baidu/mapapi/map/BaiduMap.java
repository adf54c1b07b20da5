/*
 * Stand-in for the Baidu map SDK's BaiduMap: the state of a map (centre, zoom, overlays,
 * my-location layer and data, marker click listener). Nothing is drawn, so no marker is ever
 * clicked on screen.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap
{
	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	private LatLng m_target;
	private float m_zoom = 12.0f;
	private boolean m_myLocationEnabled;
	private MyLocationData m_myLocationData;
	private List<Overlay> m_overlays = new ArrayList<Overlay>();
	private OnMarkerClickListener m_markerClickListener;

	BaiduMap()
	{
	}

	public void setMapStatus(MapStatusUpdate update)
	{
		if (update.target != null)
			m_target = update.target;
		if (update.zoom != null)
			m_zoom = update.zoom.floatValue();
	}

	/** No animation without a drawn map: the same as setMapStatus. */
	public void animateMapStatus(MapStatusUpdate update)
	{
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled)
	{
		m_myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data)
	{
		if (m_myLocationEnabled)
			m_myLocationData = data;
	}

	public Overlay addOverlay(OverlayOptions options)
	{
		Overlay overlay = options.createOverlay();
		m_overlays.add(overlay);
		return overlay;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		m_markerClickListener = listener;
	}

	void clear()
	{
		m_overlays.clear();
		m_myLocationData = null;
		m_markerClickListener = null;
	}
}
