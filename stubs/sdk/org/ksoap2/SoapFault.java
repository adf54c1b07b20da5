/*
 * Stand-in for ksoap2's SoapFault: a SOAP Fault read from a reply, thrown by
 * HttpTransportSE.call (it is an IOException, as the library's is).
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException
{
	private static final long serialVersionUID = 1L;

	public String faultcode;
	public String faultstring;
	public String faultactor;

	public SoapFault(String faultcode, String faultstring, String faultactor)
	{
		super(faultcode + ": " + faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
		this.faultactor = faultactor;
	}
}
