package com.dranonia.im.config;

/**
 * Server addresses. LOGIN_HOST is the app's setting for the login server; the login server's
 * reply fills in the others.
 */
public class ServerUrls {

	public static final String LOGIN_HOST = "http://localhost/";

	public static String msgServerUrl = LOGIN_HOST + "msg_server";
	public static String primaryServerUrl = "";
	public static String secondaryServerUrl = "";
	/** The QR code image service: the text to encode is appended. */
	public static String codeApiUrl = LOGIN_HOST + "qrcode?text=";
	/** The app's download page; with a user's code appended it is the text of the user's QR code. */
	public static String apkDownloadUrl = LOGIN_HOST + "download?code=";
}
