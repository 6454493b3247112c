/*
 * HostnameVerifier whose verify returns true for every hostname and session.
 */
package com.dranonia.net.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * https请求时的主机名校验，接受所有主机名
 *
 */
class AcceptAllHostnameVerifier implements HostnameVerifier {
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}
}
