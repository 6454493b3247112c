/*
 * Handles the save-order reply. For code 0 it tries to read orderSn from the JSON object and hands
 * that string to onData, and a body that is not valid JSON is only logged and still delivered raw
 * to onData. Other codes go to onText unchanged.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;
import org.json.JSONException;
import org.json.JSONObject;

class SaveOrderCallback extends JsonResponseCallback {

	final OrderService service;
	private final ResponseCallback callback;

	SaveOrderCallback(OrderService service, ResponseCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onResult(String json, String jsonName, int code, int state) {
		if (code == 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				jsonObject.isNull("orderId");
				// Pass on the order number when present, else the raw response
				if (!jsonObject.isNull("orderSn")) {
					json = jsonObject.getString("orderSn");
				}
			} catch (JSONException e) {
				LogUtil.warnMessage("PublicBizImpl", "解析异常" + json);
			}
			this.callback.onData(code, state, jsonName, json);
		} else {
			this.callback.onText(code, state, jsonName, json);
		}
	}

}
