/*
 * Stand-in for the ksoap2 library (not served by any registry), written from its callers: the
 * envelope that HttpTransportSE writes to the wire and fills from the reply.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;

	/** Envelope namespace of SOAP 1.0 and 1.1. */
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public final int version;
	/** The reply body: a SoapObject, or a SoapFault when the body held a Fault. */
	public Object bodyIn;
	/** The request body. */
	public Object bodyOut;

	protected SoapEnvelope(int version) {
		this.version = version;
	}

	/** The whole request document for bodyOut, UTF-8. */
	public abstract byte[] createRequestData() throws IOException;

	/** Reads a reply document and sets bodyIn. */
	public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;
}
