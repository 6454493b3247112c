package com.dranonia.net.config;

import com.dranonia.im.config.ServerUrls;

/**
 * Addresses of the business web service.
 */
public class ApiConfig {

	/** The SOAP endpoint; the login server's reply (webServicePrior) replaces it. */
	public static String serviceUrl = ServerUrls.LOGIN_HOST + "fabao-api/webservice/businessExternalService";

	public static String customerServiceUrl = ServerUrls.LOGIN_HOST + "customerService.html";
}
