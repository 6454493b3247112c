/*
 * Replacement for the IM message security library, used alike by the app and the stand-in IM
 * server: a password digest (lower-case MD5 hex) and a reversible message cipher (AES/ECB/PKCS5
 * with a fixed app key, Base64 text on the cipher side). Plain JDK only, so a plain JVM runs it too.
 */
package com.mogujie.tt;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Security {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final SecretKeySpec KEY = new SecretKeySpec("fabao-im-msg-key".getBytes(UTF8), "AES");
	private static final Security INSTANCE = new Security();

	private Security() {
	}

	public static Security getInstance() {
		return INSTANCE;
	}

	/** The lower-case MD5 hex of the password, as bytes. */
	public byte[] EncryptPass(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(UTF8));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString().getBytes(UTF8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The cipher text of msg, as Base64 text bytes. */
	public byte[] EncryptMsg(String msg) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			return Base64.getEncoder().encode(cipher.doFinal(msg.getBytes(UTF8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain bytes of Base64 cipher text; text that is not cipher text comes back unchanged. */
	public byte[] DecryptMsg(String msg) {
		byte[] cipherText;
		try {
			cipherText = Base64.getDecoder().decode(msg.trim());
		} catch (IllegalArgumentException e) {
			return msg.getBytes(UTF8);
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, KEY);
			return cipher.doFinal(cipherText);
		} catch (GeneralSecurityException e) {
			return msg.getBytes(UTF8);
		}
	}
}
