/*
 * Builds a TLS SSLContext whose trust managers use a keystore that holds only the certificate read
 * from the asset "canew.crt", and makes its socket factory the default for HttpsURLConnection.
 * installTrustedSsl is the entry point. If any step in createSslContext fails, it returns null,
 * getSocketFactory then throws, and that exception is printed, which leaves the earlier default in
 * place.
 */
package com.dranonia.net.client;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dranonia.fabao.publics.util.LogUtil;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 用户https连接时读取自定义证书
 * 
 */
@SuppressLint("TrulyRandom")
public class CustomCaTrustManager implements X509TrustManager {
	private static final X509Certificate[] EMPTY_CERTS = new X509Certificate[0];

	/**
	 * 安装https访问证书
	 */
	public static void installTrustedSsl(Context context) {
		try {
			// This sets a process-wide default, so it applies to every HttpsURLConnection opened
			// afterwards.
			HttpsURLConnection.setDefaultSSLSocketFactory(createSslContext(context).getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static SSLContext createSslContext(Context context) {
		CertificateFactory cf;
		SSLContext sslContext = null;
		try {
			cf = CertificateFactory.getInstance("X.509");
			InputStream cainput = context.getAssets().open("canew.crt");
			Certificate ca;
			try {
				ca = cf.generateCertificate(cainput);
				LogUtil.warnMessage("_FakeX509TrustManager", "ca=" + ((X509Certificate) ca).getSubjectDN());
			} finally {
				// The asset stream is closed in finally even when certificate parsing throws.
				cainput.close();
			}

			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null input creates an empty keystore, which the CA entry is added to
			// next.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca", ca);

			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);
			sslContext = SSLContext.getInstance("TLS");
			// Null key managers send no client certificate, and a null SecureRandom takes the
			// default source.
			sslContext.init(null, tmf.getTrustManagers(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sslContext;
	}
	
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	}

	public X509Certificate[] getAcceptedIssuers() {
		return EMPTY_CERTS;
	}
}
