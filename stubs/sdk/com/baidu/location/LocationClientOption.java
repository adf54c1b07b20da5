/*
 * Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
 * Only the scan span changes what the stand-in does (a span of 1000 ms or more repeats the fix
 * at that interval; less means one fix per start).
 */
package com.baidu.location;

public class LocationClientOption
{
	private boolean m_openGps;
	private String m_coorType = "gcj02";
	private int m_priority;
	private String m_prodName;
	private int m_scanSpan;

	public void setOpenGps(boolean openGps)
	{
		m_openGps = openGps;
	}

	public void setCoorType(String coorType)
	{
		m_coorType = coorType;
	}

	public void setPriority(int priority)
	{
		m_priority = priority;
	}

	public void setProdName(String prodName)
	{
		m_prodName = prodName;
	}

	public void setScanSpan(int scanSpan)
	{
		m_scanSpan = scanSpan;
	}

	int getScanSpan()
	{
		return m_scanSpan;
	}
}
