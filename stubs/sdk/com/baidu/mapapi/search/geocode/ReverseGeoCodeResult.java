/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address found for a position.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult
{
	public static class AddressComponent
	{
		public String province;
		public String city;
		public String district;
		public String street;
	}

	private AddressComponent m_detail;

	ReverseGeoCodeResult(AddressComponent detail)
	{
		m_detail = detail;
		error = detail == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	/** The address's parts, or null when nothing was found. */
	public AddressComponent getAddressDetail()
	{
		return m_detail;
	}
}
