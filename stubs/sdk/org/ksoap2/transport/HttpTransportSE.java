/*
 * Stand-in for ksoap2's HttpTransportSE: sends a SOAP 1.1 request over HTTP with
 * HttpURLConnection (POST, Content-Type text/xml; charset=utf-8, quoted SOAPAction header) and
 * parses the reply into the envelope's bodyIn. With debug set, the request and reply text are
 * kept in requestDump and responseDump. An HTTP error status throws an IOException; a SOAP
 * Fault throws a SoapFault.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE
{
	private static final int TIMEOUT = 20000;

	public String url;
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public HttpTransportSE(String url)
	{
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException
	{
		if (soapAction == null)
			soapAction = "";
		String request = envelope.createRequest();
		byte[] requestBytes = request.getBytes("UTF-8");
		requestDump = debug ? request : null;
		responseDump = null;
		envelope.bodyIn = null;

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(requestBytes.length);

			OutputStream os = conn.getOutputStream();
			try
			{
				os.write(requestBytes);
			}
			finally
			{
				os.close();
			}

			int status = conn.getResponseCode();
			InputStream is = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] reply = is == null ? new byte[0] : readAll(is);
			if (debug)
				responseDump = new String(reply, "UTF-8");

			if (status >= 300)
			{
				// a server error may still carry a SOAP Fault, which is thrown as such
				if (status == HttpURLConnection.HTTP_INTERNAL_ERROR && reply.length > 0)
				{
					try
					{
						envelope.parseResponse(reply);
					}
					catch (org.ksoap2.SoapFault fault)
					{
						throw fault;
					}
					catch (IOException notSoap)
					{
						// not a SOAP reply: reported as the HTTP error below
					}
				}
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			envelope.parseResponse(reply);
		}
		finally
		{
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream is) throws IOException
	{
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1)
				bos.write(buf, 0, n);
			return bos.toByteArray();
		}
		finally
		{
			is.close();
		}
	}
}
