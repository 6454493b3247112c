/*
 * Stand-in for the ksoap2 library (not served by any registry), written from its callers: a Fault
 * found in a reply body; callers only read its toString().
 */
package org.ksoap2;

public class SoapFault {
	public final String faultcode;
	public final String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
	}
}
