/*
 * Stand-in for the Baidu map SDK's MyLocationData: the user's position shown on the
 * my-location layer, made with its Builder.
 */
package com.baidu.mapapi.map;

/**
 * Holds only position, accuracy and direction, built through Builder; the SDK's MyLocationData
 * also carries speed and satellite count.
 */
public class MyLocationData
{
	public final double latitude;
	public final double longitude;
	public final float accuracy;
	public final float direction;

	MyLocationData(double latitude, double longitude, float accuracy, float direction)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.direction = direction;
	}

	public static class Builder
	{
		private double m_latitude;
		private double m_longitude;
		private float m_accuracy;
		private float m_direction;

		public Builder latitude(double latitude)
		{
			m_latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude)
		{
			m_longitude = longitude;
			return this;
		}

		public Builder accuracy(float accuracy)
		{
			m_accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction)
		{
			m_direction = direction;
			return this;
		}

		public MyLocationData build()
		{
			return new MyLocationData(m_latitude, m_longitude, m_accuracy, m_direction);
		}
	}
}
