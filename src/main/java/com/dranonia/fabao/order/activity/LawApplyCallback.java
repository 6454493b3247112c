/*
 * Handles the response to a legal-aid application made from the payment screen. On success, it
 * opens LawApplayOkActivity, finishes any open OrderDetailsActivity found through
 * AppActivityManager, and then finishes the payment screen. On failure, it only toasts the server
 * message.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.app.AppState;
import com.dranonia.net.client.ResponseCallback;

class LawApplyCallback extends ResponseCallback {

    /**
     * An outer reference will be kept inside this class.
     */
    final LawPaymentActivity activity;

    LawApplyCallback(LawPaymentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onData(int code, int fabaoCode, String message, Object data) {
        // The cast means the payload must be a String or null; any other type throws
        // ClassCastException before the success path runs.
        onApplySuccess(code, fabaoCode, message, (String) data);
    }

    public void onApplySuccess(int code, int fabaoCode, String message, String data) {
        Intent i = new Intent(activity, LawApplayOkActivity.class);
        // The extra named "order_id" carries paySum, and "order_num" carries discountedPrice
        // turned into text.
        i.putExtra("order_id", activity.paySum);
        i.putExtra("order_num", activity.discountedPrice + "");
        activity.startActivity(i);
        OrderDetailsActivity orderactivity = AppActivityManager.getInstance().getActivity(OrderDetailsActivity.class);
        if (orderactivity != null) {
            orderactivity.finish();
        }
        // The new screen is started before this activity and the order details screen are
        // finished.
        activity.finish();
    }

    @Override
    public void onText(int code, int fabaoCode, String message, String original) {
        ToastUtil.show2(activity, message);
    }

}
