package com.dranonia.im.ui.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.dranonia.im.fabao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoticons: the face panel's faces (drawables tt_e0..tt_e45, phrases from the
 * default_emo_phrase array) and the animated yaya ones (tt_yaya_e1..tt_yaya_e19, phrases from
 * yaya_emo_phrase). A face travels inside text as its phrase, e.g. "[微笑]"; a yaya emoticon is
 * sent as a message of its phrase alone.
 */
public class ResourceLocator {

	private static ResourceLocator instance;

	private final int[] emoResIds = { R.drawable.tt_e0, R.drawable.tt_e1, R.drawable.tt_e2,
			R.drawable.tt_e3, R.drawable.tt_e4, R.drawable.tt_e5, R.drawable.tt_e6, R.drawable.tt_e7,
			R.drawable.tt_e8, R.drawable.tt_e9, R.drawable.tt_e10, R.drawable.tt_e11,
			R.drawable.tt_e12, R.drawable.tt_e13, R.drawable.tt_e14, R.drawable.tt_e15,
			R.drawable.tt_e16, R.drawable.tt_e17, R.drawable.tt_e18, R.drawable.tt_e19,
			R.drawable.tt_e20, R.drawable.tt_e21, R.drawable.tt_e22, R.drawable.tt_e23,
			R.drawable.tt_e24, R.drawable.tt_e25, R.drawable.tt_e26, R.drawable.tt_e27,
			R.drawable.tt_e28, R.drawable.tt_e29, R.drawable.tt_e30, R.drawable.tt_e31,
			R.drawable.tt_e32, R.drawable.tt_e33, R.drawable.tt_e34, R.drawable.tt_e35,
			R.drawable.tt_e36, R.drawable.tt_e37, R.drawable.tt_e38, R.drawable.tt_e39,
			R.drawable.tt_e40, R.drawable.tt_e41, R.drawable.tt_e42, R.drawable.tt_e43,
			R.drawable.tt_e44, R.drawable.tt_e45 };

	private final int[] yayaResIds = { R.drawable.tt_yaya_e1, R.drawable.tt_yaya_e2,
			R.drawable.tt_yaya_e3, R.drawable.tt_yaya_e4, R.drawable.tt_yaya_e5,
			R.drawable.tt_yaya_e6, R.drawable.tt_yaya_e7, R.drawable.tt_yaya_e8,
			R.drawable.tt_yaya_e9, R.drawable.tt_yaya_e10, R.drawable.tt_yaya_e11,
			R.drawable.tt_yaya_e12, R.drawable.tt_yaya_e13, R.drawable.tt_yaya_e14,
			R.drawable.tt_yaya_e15, R.drawable.tt_yaya_e16, R.drawable.tt_yaya_e17,
			R.drawable.tt_yaya_e18, R.drawable.tt_yaya_e19 };

	/** Resource id to phrase. */
	private final Map<Integer, String> emoPhrases = new HashMap<Integer, String>();
	private final Map<Integer, String> yayaPhrases = new HashMap<Integer, String>();
	/** Phrase to resource id. */
	private final Map<String, Integer> emoIds = new HashMap<String, Integer>();
	private final Map<String, Integer> yayaIds = new HashMap<String, Integer>();

	private ResourceLocator(Context context) {
		String[] phrases = context.getResources().getStringArray(R.array.default_emo_phrase);
		for (int i = 0; i < emoResIds.length && i < phrases.length; i++) {
			emoPhrases.put(emoResIds[i], phrases[i]);
			emoIds.put(phrases[i], emoResIds[i]);
		}
		phrases = context.getResources().getStringArray(R.array.yaya_emo_phrase);
		for (int i = 0; i < yayaResIds.length && i < phrases.length; i++) {
			yayaPhrases.put(yayaResIds[i], phrases[i]);
			yayaIds.put(phrases[i], yayaResIds[i]);
		}
	}

	public static synchronized ResourceLocator getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceLocator(context.getApplicationContext());
		}
		return instance;
	}

	public int[] getEmoResIds() {
		return emoResIds;
	}

	public Map<Integer, String> getEmoPhrases() {
		return emoPhrases;
	}

	public int[] getYayaResIds() {
		return yayaResIds;
	}

	public Map<Integer, String> getYayaPhrases() {
		return yayaPhrases;
	}

	/**
	 * Whether the text is exactly the phrase of a yaya emoticon.
	 */
	public boolean hasRawResource(String name) {
		return name != null && yayaIds.containsKey(name);
	}

	/**
	 * The resource of a yaya emoticon's phrase; 0 when there is none.
	 */
	public int getRawResId(String name) {
		Integer resId = name == null ? null : yayaIds.get(name);
		return resId == null ? 0 : resId;
	}

	public int getResId(String emoName) {
		Integer resId = emoName == null ? null : emoIds.get(emoName);
		return resId == null ? getRawResId(emoName) : resId;
	}

	/**
	 * The text with each face phrase drawn as its face, sized to the given height in pixels.
	 */
	public CharSequence toSpannable(Context context, String text, int size) {
		if (text == null) {
			return "";
		}
		SpannableString spannable = new SpannableString(text);
		int start = text.indexOf('[');
		while (start >= 0) {
			int end = text.indexOf(']', start);
			if (end < 0) {
				break;
			}
			Integer resId = emoIds.get(text.substring(start, end + 1));
			if (resId != null) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable), start, end + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = text.indexOf('[', end + 1);
			} else {
				start = text.indexOf('[', start + 1);
			}
		}
		return spannable;
	}
}
