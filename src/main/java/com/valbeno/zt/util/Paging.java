package com.valbeno.zt.util;

/**
 * Paging of a list request (ShiKeJia). ShiKeJia sends only the fields that differ from their unset
 * values ("" for the ids, -1 for page and count; the ids are compared by reference with ""), and
 * nothing sets them.
 */
public class Paging {

	public String getMaxId() {
		return "";
	}

	public String getSinceId() {
		return "";
	}

	public int getPage() {
		return -1;
	}

	public int getCount() {
		return -1;
	}
}
