/*
 * Stand-in for the ksoap2 library (not served by any registry), written from its callers: the
 * connection HttpTransportSE posts through; exactly the methods the app's HttpUrlServiceConnection
 * implements.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface ServiceConnection {
	void connect() throws IOException;

	void disconnect();

	void setRequestProperty(String name, String value);

	void setRequestMethod(String method) throws IOException;

	OutputStream openOutputStream() throws IOException;

	InputStream openInputStream() throws IOException;

	InputStream getErrorStream();

	List getResponseProperties() throws IOException;

	String getHost();

	int getPort();

	String getPath();
}
