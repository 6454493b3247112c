/*
 * Turns the user-order reply into a list of OrderMsg. A code of 0 parses OrderList with the
 * service's Gson and copies its order entries into a fresh ArrayList. An empty body or a missing
 * order field therefore yields an empty list rather than null, and other codes pass the text to
 * onText.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.order.entity.OrderList;
import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class UserOrderCallback extends JsonResponseCallback {

	final OrderService service;
	private final ResponseCallback callback;

	UserOrderCallback(OrderService service, ResponseCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResult(String json, String jsonName, int code, int state) {
		if (code == 0) {
			OrderList orderList = service.gson.fromJson(json, OrderList.class);
			List<OrderMsg> data = new ArrayList<>();
			if (orderList != null) {
				if (orderList.order != null) {
					data.addAll(orderList.order);
				}
			}
			this.callback.onData(code, state, jsonName, data);
		} else {
			this.callback.onText(code, state, jsonName, json);
		}

	}

}
