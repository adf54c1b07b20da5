/*
 * Stand-in for ksoap2's SoapPrimitive: a simple value read from a reply (an element holding
 * text). toString gives the text, with any escaped XML in it already unescaped.
 */
package org.ksoap2.serialization;

public class SoapPrimitive
{
	protected String namespace;
	protected String name;
	protected String value;

	public SoapPrimitive(String namespace, String name, String value)
	{
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString()
	{
		return value;
	}
}
