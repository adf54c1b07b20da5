/*
 * Stand-in for the Baidu map SDK's VehicleInfo: the bus or subway line of a transit step.
 */
package com.baidu.mapapi.search.core;

public class VehicleInfo
{
	private String m_title;

	public VehicleInfo(String title)
	{
		m_title = title;
	}

	public String getTitle()
	{
		return m_title;
	}
}
