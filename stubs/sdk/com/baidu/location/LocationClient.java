/*
 * Stand-in for the Baidu location SDK's LocationClient. After start() it reports the device's
 * last known position to its registered listeners on the main looper, and again every scan
 * span (when the option's span is 1000 ms or more) until stop(). When no position is known,
 * nothing is reported.
 * The position is the newest last-known fix of Android's LocationManager (no coordinate
 * conversion), unless a test set one with the hook setLastKnown(lat, lng) (this stand-in's only
 * other way in; clearLastKnown() removes it), which then wins.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient
{
	private static BDLocation s_lastKnown;

	private Context m_context;
	private List<BDLocationListener> m_listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption m_option = new LocationClientOption();
	private boolean m_started;
	private Handler m_mainHandler = new Handler(Looper.getMainLooper());

	private Runnable m_report = new Runnable()
	{
		@Override
		public void run()
		{
			if (!m_started)
				return;
			BDLocation fix = currentFix();
			if (fix != null)
			{
				List<BDLocationListener> listeners = new ArrayList<BDLocationListener>(m_listeners);
				for (int i = 0; i < listeners.size(); i++)
					listeners.get(i).onReceiveLocation(fix);
			}
			int span = m_option.getScanSpan();
			if (m_started && span >= 1000)
				m_mainHandler.postDelayed(this, span);
		}
	};

	public LocationClient(Context context)
	{
		m_context = context.getApplicationContext();
	}

	/** Test hook: the position every client reports, in degrees. */
	public static synchronized void setLastKnown(double latitude, double longitude)
	{
		s_lastKnown = new BDLocation(latitude, longitude, 0f);
	}

	/** Test hook: back to the LocationManager's fix. */
	public static synchronized void clearLastKnown()
	{
		s_lastKnown = null;
	}

	private static synchronized BDLocation lastKnown()
	{
		return s_lastKnown;
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		if (listener != null && !m_listeners.contains(listener))
			m_listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option)
	{
		if (option != null)
			m_option = option;
	}

	public void start()
	{
		if (m_started)
			return;
		m_started = true;
		m_mainHandler.post(m_report);
	}

	public void stop()
	{
		m_started = false;
		m_mainHandler.removeCallbacks(m_report);
	}

	private BDLocation currentFix()
	{
		BDLocation known = lastKnown();
		if (known != null)
			return known;
		LocationManager lm = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return null;
		Location best = null;
		try
		{
			List<String> providers = lm.getProviders(true);
			for (int i = 0; i < providers.size(); i++)
			{
				Location l = lm.getLastKnownLocation(providers.get(i));
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			}
		}
		catch (SecurityException e)
		{
			// no location permission: no position is known
			return null;
		}
		if (best == null)
			return null;
		return new BDLocation(best.getLatitude(), best.getLongitude(),
				best.hasAccuracy() ? best.getAccuracy() : 0f);
	}
}
