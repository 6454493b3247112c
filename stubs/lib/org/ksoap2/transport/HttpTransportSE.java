/*
 * Stand-in for the ksoap2 library (not served by any registry), written from its callers: posts the
 * envelope to url through getServiceConnection() (which the app supplies) and parses the reply,
 * read from the error stream when the HTTP status is an error.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class HttpTransportSE {
	protected String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * POSTs envelope.bodyOut with the given SOAPAction header and sets envelope.bodyIn from the
	 * reply.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.createRequestData();
		ServiceConnection connection = getServiceConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.connect();
			OutputStream out = connection.openOutputStream();
			out.write(request);
			out.flush();
			out.close();
			InputStream in;
			try {
				in = connection.openInputStream();
			} catch (SocketTimeoutException e) {
				throw e;
			} catch (IOException e) {
				in = connection.getErrorStream();
				if (in == null) {
					throw e;
				}
			}
			try {
				envelope.parseResponse(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	protected abstract ServiceConnection getServiceConnection() throws IOException;
}
