/*
 * Loads the payment details for OrderPayIngActivity. A non-null result is stored in orderPayNum
 * and bound to the views; a null result or an error shows a toast and closes the screen.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.order.entity.OrderPayNum;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

/**
 * Pay num callback
 */
class PayNumCallback extends ResponseCallback<OrderPayNum> {

    final OrderPayIngActivity activity;

    PayNumCallback(OrderPayIngActivity context1, Context context) {
        super(context);
        this.activity = context1;
    }

    @Override
    public void onData(int status, int cache, String message, OrderPayNum data) {
        if (data != null) {
            // The result is stored before bindPayInfo runs, and PayCallback later reads orderSn
            // from this same object.
            activity.orderPayNum = data;
            activity.bindPayInfo();
        } else {
            ToastUtil.show2(activity, message);
            activity.finish();
        }
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        ToastUtil.show2(activity, message);
        activity.finish();
    }
}
