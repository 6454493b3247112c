/*
 * Handles the lower-value price reply: on code 0 the body is parsed into an OrderMoney using the
 * service's shared Gson and passed to onData, while a nonzero code forwards the raw JSON string to
 * onText.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;

class LowerValueCallback extends JsonResponseCallback {

	final OrderService service;
	private final ResponseCallback<OrderMoney> callback;

	LowerValueCallback(OrderService service, ResponseCallback<OrderMoney> callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResult(String json, String jsonName, int code, int state) {
		if (code == 0) {
			OrderMoney orderMoney = service.gson.fromJson(json, OrderMoney.class);
			this.callback.onData(code, state, jsonName, orderMoney);
		} else {
			this.callback.onText(code, state, jsonName, json);
		}
	}

}
