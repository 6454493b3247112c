/*
 * Completes a lawsuit order submission. On data it closes the progress dialog and moves to the
 * success screen with the order id. On a text reply it shows the message and closes the dialog,
 * leaving the form open.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;
import android.content.Intent;

import com.dranonia.net.client.ResponseCallback;
import com.dranonia.fabao.publics.util.ToastUtil;

/**
 *  发布诉讼订单请求
 */
class LawsuitOrderCallback extends ResponseCallback {

	final LawsuitActivity activity;

	LawsuitOrderCallback(LawsuitActivity legalAdviceActivity, Context context) {
		super(context);
		this.activity = legalAdviceActivity;
	}

	@Override
	public void onData(int requestId, int statusCode, String errorMsg, Object data) {
		// The raw callback type delivers an Object, so the order id must arrive as a String or the
		// cast throws ClassCastException.
		handleOrderSuccess(requestId, statusCode, errorMsg, (String) data);
	}

	public void handleOrderSuccess(int requestId, int statusCode, String errorMsg, String data) {

		activity.progressDialog.setProgress(100);
		activity.progressDialog.dismiss();

		Intent intent = new Intent(activity, OrderSubmitOkActivity.class);
		// OrderSubmitOkActivity reads this same "Order_id" key.
		intent.putExtra("Order_id", data);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onText(int requestId, int statusCode, String errorMsg, String data) {

		ToastUtil.show2(activity, errorMsg);
		activity.progressDialog.setProgress(100);
		activity.progressDialog.dismiss();
	}
}
