package com.dranonia.fabao.order.activity;

import android.content.Context;
import android.content.Intent;

import com.dranonia.fabao.order.entity.OrderPull;
import com.dranonia.net.app.AppState;
import com.dranonia.net.client.ResponseCallback;

/**
 * Handles the reply to grabbing an order. Both success and failure open GradOrderOkActivity and
 * close the details screen. Success passes the order number, end time, type, user id, show_type 0
 * and the response code as the status; failure passes empty id and time with status -1.
 */
class OrderPullCallback2 extends ResponseCallback<OrderPull> {

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderDetailsActivity activity;

    OrderPullCallback2(OrderDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onData(int code, int fabaoCode, String message, OrderPull data) {

        Intent i = new Intent(activity, GradOrderOkActivity.class);
        i.putExtra("order_id", data.orderSn);
        i.putExtra("order_time", data.caseEtime);
        i.putExtra("order_type", activity.caseType + "");
        i.putExtra("user_id", activity.details.getOrderUseruid() + "");
        i.putExtra("show_type", 0);
        // The response code itself, not a field of the payload, is passed on as the order status.
        i.putExtra("order_status", code);
        activity.startActivity(i);
        AppState.gradOrderOpen = false;
        // The shared flags are set after the new screen is started and before this one finishes.
        AppState.state = 2;
        activity.finish();

    }

    @Override
    public void onText(int code, int fabaoCode, String message, String original) {
        AppState.state = 2;
        Intent i;
        i = new Intent(activity, GradOrderOkActivity.class);
        i.putExtra("order_id", "");
        i.putExtra("order_time", "");
        i.putExtra("order_type", activity.caseType + "");
        // On failure, user_id and show_type are not set, so the next screen must cope with them
        // being absent.
        i.putExtra("order_status", -1);
        activity.startActivity(i);
        AppState.gradOrderOpen = false;
        activity.finish();
    }

}
