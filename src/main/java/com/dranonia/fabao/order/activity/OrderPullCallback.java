/*
 * Handles the reply to an order pull request made from OrderDetailsActivity. On data it opens
 * GradOrderOkActivity with the order number, end time, case type and user id, sets the shared
 * refresh flag and closes the details screen. On a text reply it sets the same flag and shows the
 * error message instead.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;
import android.content.Intent;

import com.dranonia.net.app.AppState;
import com.dranonia.net.client.ResponseCallback;
import com.dranonia.fabao.order.entity.OrderPull;

class OrderPullCallback extends ResponseCallback<OrderPull> {
	final OrderDetailsActivity activity;

	OrderPullCallback(OrderDetailsActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onData(int id, int errorCode, String errorMsg, OrderPull data) {
		Intent intent = new Intent(activity, GradOrderOkActivity.class);
		intent.putExtra("order_id", data.orderSn);
		intent.putExtra("order_time", data.caseEtime);
		intent.putExtra("order_type", activity.caseType + "");
		intent.putExtra("show_type", 2);
		intent.putExtra("user_id",
				activity.details.getOrderUseruid() + "");
		// The callback's id argument, not a field of data, is passed on as order_status.
		intent.putExtra("order_status", id);
		activity.startActivity(intent);
		AppState.refreshFlag = 1;
		activity.finish();
	}

	@Override
	public void onText(int code, int errorCode, String errorMsg,
			String responseText) {
		AppState.refreshFlag = 1;
		activity.showAlertMessage(errorMsg);
	}
}
