/*
 * Turns the authentication-status reply into an RAuthentication: on code 0 it parses the JSON with
 * the owning service's shared Gson and hands the object to onData, while any other code passes the
 * raw text to onText.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.order.entity.RAuthentication;
import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;

class AuthenticationCheckCallback extends JsonResponseCallback {

	final OrderService service;
	private final ResponseCallback<RAuthentication> callback;

	AuthenticationCheckCallback(OrderService service, ResponseCallback<RAuthentication> callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResult(String json, String jsonName, int code, int state) {
		if (code == 0) {
			RAuthentication raAuthentication = service.gson.fromJson(json, RAuthentication.class);
			this.callback.onData(code, state, jsonName, raAuthentication);
		} else {
			this.callback.onText(code, state, jsonName, json);
		}
	}

}
