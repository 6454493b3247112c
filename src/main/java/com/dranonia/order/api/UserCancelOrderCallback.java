/*
 * Forwards the cancel-order reply without parsing: code 0 delivers the raw JSON string to onData,
 * and any other code delivers the same string to onText.
 */
package com.dranonia.order.api;

import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;

class UserCancelOrderCallback extends JsonResponseCallback {

	final OrderService service;
	private final ResponseCallback  callback;

	UserCancelOrderCallback(OrderService service, ResponseCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResult(String json, String jsonName, int code, int state) {
		if (code == 0) {
			this.callback.onData(code, state, jsonName, json);
		} else {
			this.callback.onText(code, state, jsonName, json);
		}

	}

}
