/*
 * Stand-in for the mapabc SDK's LocationManagerProxy: position updates from Android's own
 * LocationManager. The SDK's own "lbs" provider is taken as Android's network provider. An
 * unknown provider or a missing location permission gives no updates instead of an error.
 */
package com.mapabc.mapapi.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

public class LocationManagerProxy
{
	private static final String TAG = "LocationManagerProxy";
	private static final String LBS_PROVIDER = "lbs";

	private LocationManager m_manager;
	private List<LocationListener> m_listeners = new ArrayList<LocationListener>();

	private LocationManagerProxy(Context context)
	{
		m_manager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context, String apiKey)
	{
		return new LocationManagerProxy(context);
	}

	public String getBestProvider(Criteria criteria, boolean enabledOnly)
	{
		if (m_manager == null)
			return null;
		return m_manager.getBestProvider(criteria, enabledOnly);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener)
	{
		if (m_manager == null)
			return;
		if (LBS_PROVIDER.equals(provider))
			provider = LocationManager.NETWORK_PROVIDER;
		try
		{
			if (!m_manager.getAllProviders().contains(provider))
			{
				Log.w(TAG, "no location provider " + provider);
				return;
			}
			m_manager.requestLocationUpdates(provider, minTime, minDistance, listener);
			if (!m_listeners.contains(listener))
				m_listeners.add(listener);
		}
		catch (SecurityException e)
		{
			Log.w(TAG, "no location permission: " + e.getMessage());
		}
	}

	public void removeUpdates(LocationListener listener)
	{
		if (m_manager == null)
			return;
		m_manager.removeUpdates(listener);
		m_listeners.remove(listener);
	}

	/** Ends every update still registered through this proxy (the SDK spells it so). */
	public void destory()
	{
		for (int i = 0; i < m_listeners.size(); i++)
			m_manager.removeUpdates(m_listeners.get(i));
		m_listeners.clear();
	}
}
