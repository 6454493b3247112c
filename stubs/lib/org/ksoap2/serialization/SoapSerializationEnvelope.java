/*
 * Stand-in for the ksoap2 library (not served by any registry), written from its callers: writes
 * bodyOut (a SoapObject) as a SOAP 1.0/1.1 envelope and reads a reply into bodyIn. The first element
 * of the reply Body becomes a SoapObject whose child elements are its properties (text, or a nested
 * SoapObject); a Fault becomes a SoapFault.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** true: properties go in the body element's namespace, untyped; false: unqualified, typed. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	@Override
	public byte[] createRequestData() throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
		sb.append("<v:Header /><v:Body>");
		if (bodyOut != null) {
			SoapObject body = (SoapObject) bodyOut;
			String tag = dotNet ? body.name : "n0:" + body.name;
			sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
					.append(escape(body.namespace)).append("\">");
			for (int i = 0; i < body.propertyNames.size(); i++) {
				writeProperty(sb, body.propertyNames.get(i), body.propertyValues.get(i));
			}
			sb.append("</").append(tag).append('>');
		}
		sb.append("</v:Body></v:Envelope>");
		return sb.toString().getBytes("UTF-8");
	}

	private void writeProperty(StringBuilder sb, String name, Object value) {
		sb.append('<').append(name);
		if (value == null) {
			sb.append(" i:nil=\"true\" />");
			return;
		}
		if (!dotNet) {
			String type = xsdType(value);
			if (type != null) {
				sb.append(" i:type=\"d:").append(type).append('"');
			}
		}
		sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
	}

	private static String xsdType(Object value) {
		if (value instanceof String) {
			return "string";
		} else if (value instanceof Integer) {
			return "int";
		} else if (value instanceof Long) {
			return "long";
		} else if (value instanceof Boolean) {
			return "boolean";
		}
		return null;
	}

	/**
	 * Escapes markup characters; characters XML 1.0 cannot carry throw IllegalArgumentException,
	 * which the callers report as a special-character failure.
	 */
	static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			default:
				if ((c < 0x20 && c != '\t' && c != '\n') || c == 0xFFFE || c == 0xFFFF) {
					throw new IllegalArgumentException("Illegal character (" + Integer.toHexString(c) + ")");
				}
				if (Character.isHighSurrogate(c) && i + 1 < s.length() && Character.isLowSurrogate(s.charAt(i + 1))) {
					sb.append(c).append(s.charAt(++i));
				} else if (Character.isSurrogate(c)) {
					throw new IllegalArgumentException("Illegal character (" + Integer.toHexString(c) + ")");
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	@Override
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, "Envelope");
		while (true) {
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, null);
			if ("Body".equals(parser.getName())) {
				break;
			}
			// a Header: skipped
			readElement(parser);
		}
		bodyIn = null;
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			boolean fault = "Fault".equals(parser.getName());
			SoapObject body = readElement(parser);
			bodyIn = fault ? new SoapFault(text(body, "faultcode"), text(body, "faultstring")) : body;
		}
	}

	/** Reads the element the parser stands on, up to its end tag, into a SoapObject. */
	private static SoapObject readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				object.addProperty(parser.getName(), readValue(parser));
			}
		}
		return object;
	}

	/** The text of a leaf element, or a SoapObject when it holds elements. */
	private static Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		StringBuilder text = new StringBuilder();
		SoapObject object = null;
		while (parser.next() != XmlPullParser.END_TAG) {
			switch (parser.getEventType()) {
			case XmlPullParser.END_DOCUMENT:
				throw new XmlPullParserException("unexpected end of document", parser, null);
			case XmlPullParser.START_TAG:
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				object.addProperty(parser.getName(), readValue(parser));
				break;
			case XmlPullParser.TEXT:
				text.append(parser.getText());
				break;
			default:
				break;
			}
		}
		return object != null ? object : text.toString();
	}

	private static String text(SoapObject object, String property) {
		int i = object.propertyNames.indexOf(property);
		return i < 0 ? null : String.valueOf(object.propertyValues.get(i));
	}
}
