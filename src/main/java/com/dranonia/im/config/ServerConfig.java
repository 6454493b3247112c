package com.dranonia.im.config;

/**
 * Image server prefix for user portraits; filled from the login server's reply.
 */
public class ServerConfig {

	public static String IMAGE_URL_PREFIX = "";
}
