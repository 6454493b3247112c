package com.dranonia.im.ui.util;

import java.nio.charset.Charset;

/**
 * A 64-bit hash of a text (FNV-1a over its UTF-8 bytes), e.g. to tell file transfers apart.
 */
public class HashUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * The same text always gives the same value; null hashes as "null".
	 */
	public static long hash(String text) {
		long hash = 0xcbf29ce484222325L;
		for (byte b : String.valueOf(text).getBytes(UTF8)) {
			hash ^= (b & 0xff);
			hash *= 0x100000001b3L;
		}
		return hash;
	}
}
