package com.valbeno.zt.util;

/**
 * Paging of a list request (ShiKeJia). ShiKeJia sends only the fields that differ from their unset
 * values ("" for the ids, -1 for page and count); the ids are compared by reference with "".
 */
public class Paging {

	private String m_max_id = "";
	private String m_since_id = "";
	private int m_page = -1;
	private int m_count = -1;

	public String getMaxId() {
		return m_max_id;
	}

	public String getSinceId() {
		return m_since_id;
	}

	public int getPage() {
		return m_page;
	}

	public int getCount() {
		return m_count;
	}
}
