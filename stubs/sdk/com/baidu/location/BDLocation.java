/*
 * Stand-in for the Baidu location SDK's BDLocation: one position fix (degrees, and the radius
 * of its accuracy in metres).
 */
package com.baidu.location;

public class BDLocation
{
	private double m_latitude;
	private double m_longitude;
	private float m_radius;

	public BDLocation(double latitude, double longitude, float radius)
	{
		m_latitude = latitude;
		m_longitude = longitude;
		m_radius = radius;
	}

	public double getLatitude()
	{
		return m_latitude;
	}

	public double getLongitude()
	{
		return m_longitude;
	}

	public float getRadius()
	{
		return m_radius;
	}
}
