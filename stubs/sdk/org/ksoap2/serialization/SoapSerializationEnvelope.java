/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes a SoapObject body as the method
 * element with one child element per property, and reads a reply body into SoapObject /
 * SoapPrimitive values:
 * - the Body's first element becomes bodyIn, a SoapObject with that element's namespace and name;
 * - an element with child elements becomes a SoapObject named after its xsi:type, or "anyType";
 * - an element holding text becomes a SoapPrimitive;
 * - an empty element becomes an empty SoapObject "anyType", which prints as "anyType{}";
 * - an element with xsi:nil="true" becomes null.
 * getResponse() gives bodyIn's first property.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope
{
	/** .NET style: the method's parameters are in the method's namespace, not unqualified */
	public boolean dotNet;
	/** no xsi:type on the written parameters */
	public boolean implicitTypes;
	private boolean m_addAdornments = true;

	public SoapSerializationEnvelope(int version)
	{
		super(version);
	}

	/** Whether the method element carries the id and root attributes of SOAP encoding. */
	public void setAddAdornments(boolean addAdornments)
	{
		m_addAdornments = addAdornments;
	}

	/**
	 * The first property of the reply body (the method's result), or null when the body holds
	 * nothing. A Fault reply throws it.
	 */
	public Object getResponse() throws SoapFault
	{
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		if (!(bodyIn instanceof SoapObject))
			return null;
		SoapObject body = (SoapObject) bodyIn;
		if (body.getPropertyCount() == 0)
			return null;
		return body.getProperty(0);
	}

	@Override
	protected void writeBody(StringBuilder sb)
	{
		if (!(bodyOut instanceof SoapObject))
		{
			super.writeBody(sb);
			return;
		}
		SoapObject method = (SoapObject) bodyOut;
		String ns = method.getNamespace() == null ? "" : method.getNamespace();
		String tag = dotNet ? method.getName() : "n0:" + method.getName();
		sb.append('<').append(tag);
		if (m_addAdornments)
			sb.append(" id=\"o0\" c:root=\"1\"");
		if (dotNet)
			sb.append(" xmlns=\"").append(escape(ns)).append('"');
		else
			sb.append(" xmlns:n0=\"").append(escape(ns)).append('"');
		sb.append('>');
		writeProperties(sb, method);
		sb.append("</").append(tag).append('>');
	}

	private void writeProperties(StringBuilder sb, SoapObject obj)
	{
		for (int i = 0; i < obj.getPropertyCount(); i++)
		{
			String name = obj.getPropertyName(i);
			Object value = obj.getProperty(i);
			sb.append('<').append(name);
			if (value == null)
			{
				sb.append(" i:nil=\"true\" />");
				continue;
			}
			if (value instanceof SoapObject)
			{
				sb.append('>');
				writeProperties(sb, (SoapObject) value);
			}
			else
			{
				if (!implicitTypes)
					sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
				sb.append('>');
				sb.append(escape(value.toString()));
			}
			sb.append("</").append(name).append('>');
		}
	}

	private static String xsdType(Object value)
	{
		if (value instanceof Integer)
			return "int";
		if (value instanceof Long)
			return "long";
		if (value instanceof Boolean)
			return "boolean";
		if (value instanceof Double)
			return "double";
		if (value instanceof Float)
			return "float";
		return "string";
	}

	@Override
	protected Object readBody(Element element)
	{
		SoapObject body = new SoapObject(element.getNamespaceURI(), localName(element));
		readChildren(element, body);
		return body;
	}

	private void readChildren(Element element, SoapObject into)
	{
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.ELEMENT_NODE)
				into.addProperty(localName(n), readValue((Element) n));
		}
	}

	private Object readValue(Element element)
	{
		if ("true".equals(element.getAttributeNS(XSI, "nil"))
				|| "true".equals(element.getAttributeNS(XSI, "null")))
			return null;

		String type = element.getAttributeNS(XSI, "type");
		String typeName = type;
		int colon = type.indexOf(':');
		if (colon >= 0)
			typeName = type.substring(colon + 1);

		if (firstChildElement(element, null) != null)
		{
			SoapObject obj = new SoapObject(element.getNamespaceURI(),
					typeName.length() > 0 ? typeName : "anyType");
			readChildren(element, obj);
			return obj;
		}
		String text = element.getTextContent();
		if (typeName.length() == 0 && text.trim().length() == 0)
			return new SoapObject(element.getNamespaceURI(), "anyType");
		return new SoapPrimitive(element.getNamespaceURI(),
				typeName.length() > 0 ? typeName : localName(element), text);
	}
}
