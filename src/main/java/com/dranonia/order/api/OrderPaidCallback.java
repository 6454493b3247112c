/*
 * Handles the order-paid query reply: a code of 0 parses the JSON into an OrderPayNum with the
 * owning service's Gson and hands it to onData, and every other code passes the unparsed text to
 * onText.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.order.entity.OrderPayNum;
import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;

class OrderPaidCallback extends JsonResponseCallback {

	final OrderService service;
	private final ResponseCallback<OrderPayNum>  callback;

	OrderPaidCallback(OrderService service, ResponseCallback<OrderPayNum>  callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResult(String json, String jsonName, int code, int state) {
		if (code == 0) {
			OrderPayNum orderPayNum = service.gson.fromJson(json, OrderPayNum.class);
			this.callback.onData(code, state, jsonName, orderPayNum);
		} else {
			this.callback.onText(code, state, jsonName, json);
		}

	}

}
