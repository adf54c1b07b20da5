/*
 * Stand-in for the mapabc SDK's Geocoder: position-to-address lookups answered by Android's own
 * android.location.Geocoder (blocking, as the SDK's call is). A failure of the lookup is thrown
 * as a MapAbcException; no geocoder on the device gives an empty list.
 */
package com.mapabc.mapapi.geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.location.Address;

import com.mapabc.mapapi.core.MapAbcException;

public class Geocoder
{
	private Context m_context;

	public Geocoder(Context context, String apiKey)
	{
		m_context = context.getApplicationContext();
	}

	public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws MapAbcException
	{
		if (!android.location.Geocoder.isPresent())
			return new ArrayList<Address>();
		try
		{
			List<Address> found = new android.location.Geocoder(m_context, Locale.getDefault())
					.getFromLocation(latitude, longitude, maxResults);
			return found == null ? new ArrayList<Address>() : found;
		}
		catch (Exception e)
		{
			throw new MapAbcException("reverse geocoding failed: " + e.getMessage());
		}
	}
}
