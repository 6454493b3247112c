/*
 * Billing stand-in for the Alipay SDK's PayTask: no payment can be made here, so every pay() answers
 * "cancelled by the user" (resultStatus 6001) in the SDK's result format
 * resultStatus={...};memo={...};result={...}. Only a test may set the next answer, through
 * setNextResultForTest; nothing in the app calls it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static String nextResultForTest;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Answers for the signed order string orderInfo; unpaid unless a test set the next answer. */
	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			String result = nextResultForTest;
			nextResultForTest = null;
			return result != null ? result : UNPAID;
		}
	}

	/** For tests only: the answer of the next pay() call, once. */
	public static synchronized void setNextResultForTest(String result) {
		nextResultForTest = result;
	}
}
