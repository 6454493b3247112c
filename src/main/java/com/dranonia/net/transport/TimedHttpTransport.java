/*
 * Extends HttpTransportSE so each call uses HttpUrlServiceConnection with the static timeout
 * applied to both connect and read.
 */
package com.dranonia.net.transport;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

/**
 * 
 * 说明：扩展HttpTransportSE类，可设置时间超时
 */
public class TimedHttpTransport extends HttpTransportSE {
	
	/**
	 * Static, so a change affects every connection made after it; the value is in milliseconds.
	 */
	public static int timeout = 10000;

	public TimedHttpTransport(String url, int timeout) {
		super(url);
	}
	
	@Override
	protected ServiceConnection getServiceConnection() throws IOException {
		ServiceConnection serviceConnection = new HttpUrlServiceConnection(url);
		//超时设置
		((HttpUrlServiceConnection) serviceConnection).setTimeout(timeout);
		return serviceConnection;
	}
}
