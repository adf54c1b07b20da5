/*
 * Stand-in for the Baidu map SDK's GeoCoder: reverse geocoding (position to address).
 * The address comes from Android's own android.location.Geocoder (with the context given to
 * SDKInitializer.initialize), looked up off the main thread; when it finds no address with a
 * city, the answer is RESULT_NOT_FOUND with no address detail.
 * Test hook (this stand-in's only other way in): setKnownAddress(...) makes every lookup answer
 * that address, as a device whose geocoder knows it would; setKnownAddress(null, null, null, null)
 * clears it.
 * The answer reaches the listener's onGetReverseGeoCodeResult on the main looper, unless the
 * GeoCoder was destroyed first.
 */
package com.baidu.mapapi.search.geocode;

import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder
{
	private static final String TAG = "GeoCoder";

	private static ReverseGeoCodeResult.AddressComponent s_knownAddress;

	private OnGetGeoCoderResultListener m_listener;
	private boolean m_destroyed;
	private Handler m_mainHandler = new Handler(Looper.getMainLooper());

	private GeoCoder()
	{
	}

	public static GeoCoder newInstance()
	{
		return new GeoCoder();
	}

	/** Test hook: the address every reverse lookup answers; a null city clears it. */
	public static synchronized void setKnownAddress(String province, String city, String district, String street)
	{
		if (city == null)
		{
			s_knownAddress = null;
			return;
		}
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		detail.province = province == null ? "" : province;
		detail.city = city;
		detail.district = district == null ? "" : district;
		detail.street = street == null ? "" : street;
		s_knownAddress = detail;
	}

	private static synchronized ReverseGeoCodeResult.AddressComponent knownAddress()
	{
		return s_knownAddress;
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener)
	{
		m_listener = listener;
	}

	/** Starts a lookup; false when there is no position or the GeoCoder was destroyed. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option)
	{
		if (m_destroyed || option == null || option.m_location == null)
			return false;
		final LatLng location = option.m_location;
		ReverseGeoCodeResult.AddressComponent known = knownAddress();
		if (known != null)
		{
			deliver(new ReverseGeoCodeResult(known));
			return true;
		}
		new Thread("GeoCoder")
		{
			@Override
			public void run()
			{
				deliver(new ReverseGeoCodeResult(lookUp(location)));
			}
		}.start();
		return true;
	}

	public void destroy()
	{
		m_destroyed = true;
		m_listener = null;
	}

	private void deliver(final ReverseGeoCodeResult result)
	{
		m_mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				OnGetGeoCoderResultListener listener = m_listener;
				if (!m_destroyed && listener != null)
					listener.onGetReverseGeoCodeResult(result);
			}
		});
	}

	private static ReverseGeoCodeResult.AddressComponent lookUp(LatLng location)
	{
		Context context = SDKInitializer.getContext();
		if (context == null || !Geocoder.isPresent())
			return null;
		try
		{
			List<Address> found = new Geocoder(context, Locale.getDefault())
					.getFromLocation(location.latitude, location.longitude, 1);
			if (found == null || found.isEmpty())
				return null;
			Address a = found.get(0);
			String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
			if (city == null || city.length() == 0)
				return null;
			ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
			detail.province = a.getAdminArea() == null ? "" : a.getAdminArea();
			detail.city = city;
			detail.district = a.getSubLocality() == null ? "" : a.getSubLocality();
			detail.street = a.getThoroughfare() == null ? "" : a.getThoroughfare();
			return detail;
		}
		catch (Exception e)
		{
			Log.w(TAG, "reverse geocoding failed: " + e);
			return null;
		}
	}
}
