/*
 * Result of the payment request on OrderPayIngActivity. Success sets two AppState flags, opens
 * POrderPayActivity and closes the paying screen; failure only shows the message.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;
import android.content.Intent;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

/**
 * Pay callback
 */
class PayCallback extends ResponseCallback {
    final OrderPayIngActivity activity;

    PayCallback(OrderPayIngActivity context1, Context context) {
        super(context);
        this.activity = context1;
    }

    @Override
    public void onData(int status, int cache, String message, Object data) {
        // The payload is cast to String, so a non-String payload throws ClassCastException here.
        openPayActivity(status, cache, message, (String) data);
    }

    /**
     * Opens the payment screen
     */
    public void openPayActivity(int status, int cache, String message, String data) {
        // The parameters are not read. The order number comes from orderPayNum, which
        // PayNumCallback must have filled before payment.
        AppState.payFinished = true;
        AppState.refreshFlag = 2;

        Intent intent = new Intent(activity, POrderPayActivity.class);
        intent.putExtra("Order_id", activity.orderPayNum.orderPaidRes.orderSn);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        ToastUtil.show2(activity, message);
    }
}
