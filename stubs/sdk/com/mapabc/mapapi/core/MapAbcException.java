/*
 * Stand-in for the mapabc SDK's MapAbcException: a failed lookup.
 */
package com.mapabc.mapapi.core;

public class MapAbcException extends Exception
{
	private static final long serialVersionUID = 1L;

	public MapAbcException(String message)
	{
		super(message);
	}
}
