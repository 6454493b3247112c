/*
 * Handles the free-order reply: on code 0 the JSON is parsed into a FreeOrder through the
 * service's shared Gson and passed to onData, and every other code forwards the untouched JSON
 * string to onText.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.home.entity.FreeOrder;
import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;

class FreeMakeOrderCallback extends JsonResponseCallback {

	final OrderService service;
	private final ResponseCallback<FreeOrder> callback;

	FreeMakeOrderCallback(OrderService service, ResponseCallback<FreeOrder> callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResult(String json, String jsonName, int code, int state) {
		if (code == 0) {
			FreeOrder freeOrder = service.gson.fromJson(json, FreeOrder.class);
			this.callback.onData(code, state, jsonName, freeOrder);
		} else {
			this.callback.onText(code, state, jsonName, json);
		}
	}

}
