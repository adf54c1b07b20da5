/*
 * Stand-in for ksoap2's SoapObject: a named SOAP structure holding ordered, named properties.
 * Used for a request (method namespace and name, one property per parameter) and for what a
 * reply holds. toString gives the library's form, name{prop=value; prop2=value2; }.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject
{
	protected String namespace;
	protected String name;
	private List<String> m_names = new ArrayList<String>();
	private List<Object> m_values = new ArrayList<Object>();

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getName()
	{
		return name;
	}

	public SoapObject addProperty(String name, Object value)
	{
		m_names.add(name);
		m_values.add(value);
		return this;
	}

	public int getPropertyCount()
	{
		return m_values.size();
	}

	public Object getProperty(int index)
	{
		return m_values.get(index);
	}

	/** The first property with that name; a missing one throws, as the library does. */
	public Object getProperty(String name)
	{
		int index = m_names.indexOf(name);
		if (index < 0)
			throw new RuntimeException("illegal property: " + name);
		return m_values.get(index);
	}

	public String getPropertyName(int index)
	{
		return m_names.get(index);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(name).append('{');
		for (int i = 0; i < m_values.size(); i++)
		{
			sb.append(m_names.get(i)).append('=').append(m_values.get(i)).append("; ");
		}
		sb.append('}');
		return sb.toString();
	}
}
