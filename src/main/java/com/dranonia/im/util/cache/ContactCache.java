package com.dranonia.im.util.cache;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import com.dranonia.im.DB.entity.PinyinElement;
import com.dranonia.im.DB.entity.SearchElement;

/**
 * Fills the pinyin and search forms of contact and group names. Chinese characters are turned into
 * pinyin, e.g. "张三" gives the pinyin "ZHANGSAN" and the search key "张三 zhangsan zs".
 */
public class ContactCache {

	private static Transliterator transliterator;

	private static synchronized String toPinyinWords(String name) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator.transliterate(name).trim();
	}

	/**
	 * The upper-case pinyin without spaces; a name that does not start with a letter gives "#"
	 * followed by the rest, so it sorts at the end of the list.
	 */
	public static void fillPinyin(String name, PinyinElement element) {
		if (element == null) {
			return;
		}
		if (TextUtils.isEmpty(name)) {
			element.pinyin = "#";
			return;
		}
		String pinyin = toPinyinWords(name).replace(" ", "").toUpperCase();
		if (pinyin.length() == 0 || pinyin.charAt(0) < 'A' || pinyin.charAt(0) > 'Z') {
			pinyin = "#" + pinyin;
		}
		element.pinyin = pinyin;
	}

	/**
	 * The key holds the name, its pinyin and the first letters of the pinyin words, all lower
	 * case.
	 */
	public static void fillSearchElement(String name, SearchElement element) {
		if (element == null) {
			return;
		}
		if (TextUtils.isEmpty(name)) {
			element.key = "";
			return;
		}
		String words = toPinyinWords(name).toLowerCase();
		StringBuilder initials = new StringBuilder();
		for (String word : words.split("\\s+")) {
			if (word.length() > 0) {
				initials.append(word.charAt(0));
			}
		}
		element.key = name.toLowerCase() + " " + words.replace(" ", "") + " " + initials;
	}
}
