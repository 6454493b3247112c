package com.dranonia.fabao.me.alipay;

import android.text.TextUtils;

/**
 * The answer of PayTask.pay, e.g. resultStatus={9000};memo={...};result={...}. Only the status is
 * read: 9000 paid, 8000 being confirmed, anything else unpaid.
 */
class PayResult {
	private static final String STATUS_KEY = "resultStatus=";

	private final String rawResult;
	private String resultStatus;

	PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * Takes the text between the braces after the first "resultStatus=". A missing key leaves the
	 * status null.
	 */
	void parseResult() {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith(STATUS_KEY)) {
				String value = part.substring(STATUS_KEY.length());
				if (value.startsWith("{") && value.endsWith("}")) {
					value = value.substring(1, value.length() - 1);
				}
				resultStatus = value;
				break;
			}
		}
	}

	String getResultStatus() {
		return resultStatus;
	}
}
