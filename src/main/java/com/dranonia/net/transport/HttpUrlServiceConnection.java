/*
 * Adapts java.net.HttpURLConnection to ksoap2's ServiceConnection so HttpTransportSE can use it.
 * The connection comes from URL.openConnection, so https URLs get an HttpsURLConnection that picks
 * up the default socket factory installed by CustomCaTrustManager. The constructor turns off
 * caching and enables both directions for a request body, and the other methods pass through to
 * the connection.
 */
package com.dranonia.net.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.transport.ServiceConnection;

/**
 * HTTP链接，兼容https链接
 * 
 */
public class HttpUrlServiceConnection implements ServiceConnection { 
	private HttpURLConnection connection;

	public HttpUrlServiceConnection(String url) throws IOException {
		// openConnection does not connect yet; that happens in connect or when a stream is first
		// requested.
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	public void connect() throws IOException {
		connection.connect();
	}

	public void disconnect() {
		connection.disconnect();
	}

	public void setRequestProperty(String name, String valor) {
		connection.setRequestProperty(name, valor);
	}

	public void setRequestMethod(String name) throws IOException {
		connection.setRequestMethod(name);
	}

	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	public InputStream getErrorStream() {
		return connection.getErrorStream();
	}

	/**
	 * 设置超时时间
	 */
	public void setTimeout(int timeout){
		// The same value in milliseconds limits both the connect and each read; per
		// HttpURLConnection, 0 means no limit.
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
	}

	public String getHost() {
		return null;
	}

	public int getPort() {
		return 0;
	}

	public String getPath() {
		return null;
	}

	public List getResponseProperties() throws IOException {
		return null;
	} 
}
