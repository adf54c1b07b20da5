/*
 * Stand-in for ksoap2's SoapEnvelope (the SOAP client library is not served by any registry).
 * Holds the outgoing body (bodyOut) and the parsed reply body (bodyIn), writes a SOAP 1.1
 * envelope around the body and reads the Body out of a reply. SoapSerializationEnvelope says
 * how a body is written and read.
 */
package org.ksoap2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class SoapEnvelope
{
	/** SOAP 1.1 */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public int version;
	/** the parsed body of the reply: a SoapObject, or a SoapFault */
	public Object bodyIn;
	/** the body to send */
	public Object bodyOut;

	public SoapEnvelope(int version)
	{
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject)
	{
		bodyOut = soapObject;
	}

	/** The whole request document. */
	public String createRequest()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"").append(XSI)
		  .append("\" xmlns:d=\"").append(XSD)
		  .append("\" xmlns:c=\"").append(ENC)
		  .append("\" xmlns:v=\"").append(ENV).append("\">");
		sb.append("<v:Header />");
		sb.append("<v:Body>");
		writeBody(sb);
		sb.append("</v:Body>");
		sb.append("</v:Envelope>");
		return sb.toString();
	}

	/** Writes bodyOut inside the Body element; subclasses know its form. */
	protected void writeBody(StringBuilder sb)
	{
		if (bodyOut != null)
			sb.append(escape(bodyOut.toString()));
	}

	/** Reads the first element of the Body; subclasses turn it into objects. */
	protected Object readBody(Element element)
	{
		return element.getTextContent();
	}

	/**
	 * Parses a reply document: bodyIn becomes the first element of its Body (null for an empty
	 * Body). A Fault is kept in bodyIn and thrown.
	 */
	public void parseResponse(byte[] reply) throws IOException
	{
		Document doc;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setExpandEntityReferences(false);
			try
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (Exception e)
			{
				// the parser does not know the feature; a reply with a DOCTYPE is still refused below
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(new InputSource(new ByteArrayInputStream(reply)));
		}
		catch (Exception e)
		{
			IOException ioe = new IOException("unreadable SOAP reply: " + e.getMessage());
			ioe.initCause(e);
			throw ioe;
		}
		if (doc.getDoctype() != null)
			throw new IOException("unreadable SOAP reply: DOCTYPE not allowed");

		Element envelope = doc.getDocumentElement();
		if (envelope == null || !"Envelope".equals(localName(envelope)))
			throw new IOException("not a SOAP envelope");
		Element body = firstChildElement(envelope, "Body");
		if (body == null)
			throw new IOException("SOAP envelope without a Body");

		Element first = firstChildElement(body, null);
		if (first == null)
		{
			bodyIn = null;
			return;
		}
		if ("Fault".equals(localName(first)))
		{
			SoapFault fault = new SoapFault(childText(first, "faultcode"),
					childText(first, "faultstring"), childText(first, "faultactor"));
			bodyIn = fault;
			throw fault;
		}
		bodyIn = readBody(first);
	}

	protected static String localName(Node node)
	{
		String name = node.getLocalName();
		if (name == null)
		{
			name = node.getNodeName();
			int colon = name.indexOf(':');
			if (colon >= 0)
				name = name.substring(colon + 1);
		}
		return name;
	}

	/** The first child element, or the first one with that local name. */
	protected static Element firstChildElement(Element parent, String name)
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (name == null || name.equals(localName(n))))
				return (Element) n;
		}
		return null;
	}

	private static String childText(Element parent, String name)
	{
		Element e = firstChildElement(parent, name);
		return e == null ? null : e.getTextContent();
	}

	public static String escape(String s)
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}
