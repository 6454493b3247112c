/*
 * Every parsing variant trims the text and reads it as a long, and on any runtime failure it
 * returns the input unchanged. Example: formatTimestamp("60") becomes 60000 ms and is then
 * formatted as "yyyy-MM-dd HH:mm".
 */
package com.dranonia.fabao.publics.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化：毫秒或秒的时间戳转文字；不是数字的文字原样返回
 */
public class DateFormatter {

	public String format() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public String format(String millis) {
		return format(millis, "yyyy-MM-dd HH:mm");
	}

	/**
	 * Null, non-numeric or overflowing text, or a bad pattern, raises a RuntimeException, so the
	 * input comes back as given.
	 */
	public String format(String millis, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis.trim())));
		} catch (RuntimeException e) {
			return millis;
		}
	}

	public String formatTimestamp(String seconds) {
		try {
			// Seconds become milliseconds by multiplying by 1000, so "1" is passed on as "1000".
			return format(String.valueOf(Long.parseLong(seconds.trim()) * 1000));
		} catch (RuntimeException e) {
			return seconds;
		}
	}

	public String formatDate(String millis) {
		return format(millis, "yyyy-MM-dd");
	}
}
