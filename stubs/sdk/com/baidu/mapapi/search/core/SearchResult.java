/*
 * Stand-in for the Baidu map SDK's SearchResult: the base of a search answer, carrying its
 * error state.
 */
package com.baidu.mapapi.search.core;

public class SearchResult
{
	public enum ERRORNO
	{
		NO_ERROR,
		RESULT_NOT_FOUND
	}

	public ERRORNO error;

	public SearchResult()
	{
		error = ERRORNO.NO_ERROR;
	}
}
