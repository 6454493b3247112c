/*
 * Parses order JSON with Gson into OrderDetails, stores it on the activity, then sends what 13 to
 * orderHandler so the details are shown.
 */
package com.dranonia.fabao.order.activity;

import android.os.Message;

import com.dranonia.fabao.order.entity.OrderDetails;
import com.google.gson.Gson;

class OrderDetailsParser implements Runnable {
	private final String json;
	final OrderDetailsHandler handler;

	OrderDetailsParser(OrderDetailsHandler handler, String json) {
		this.handler = handler;
		this.json = json;
	}

	@Override
	public void run() {
		Gson parser = new Gson();
		OrderDetails details = parser
				.fromJson(json, OrderDetails.class);
		// A null result, as Gson gives for null or empty JSON, stores nothing and sends no
		// message, so the screen is left unchanged.
		if (details != null) {
			handler.activity.orderDetails = details;
			Message msgCase = new Message();
			msgCase.what = 13;
			handler.activity.orderHandler.sendMessage(msgCase);
		}
	}
}
