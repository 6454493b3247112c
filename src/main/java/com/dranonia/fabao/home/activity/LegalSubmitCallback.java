/*
 * Handles the reply to submitting a legal advice order. A success fills the dialog to 100, closes
 * it, opens the order-submitted screen with the returned order id and finishes this screen. A
 * failure shows the message and, while uploadRunning is set, resets the dialog, the index and
 * logBuffer for a retry.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;
import android.content.Intent;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

class LegalSubmitCallback extends ResponseCallback {
    final LegalAdviceActivity activity;

    LegalSubmitCallback(LegalAdviceActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onData(int reqType, int code, String msg, Object data) {
        // data is cast to String, so this request's successful reply has to carry the order id as
        // text or the cast throws.
        onSubmitSuccess(reqType, code, msg, (String) data);
    }

    public void onSubmitSuccess(int reqType, int code, String msg, String orderId) {
        activity.loadingDialog.setProgress(100);
        activity.loadingDialog.dismiss();
        Intent intent = new Intent(activity, OrderSubmitOkActivity.class);
        intent.putExtra("Order_id", orderId); // 传入订单ID
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {
        ToastUtil.show2(activity, msg);
        if (activity.uploadRunning) {
            activity.loadingDialog.setProgress(0);
            activity.loadingDialog.setPercentVisible(true);
            activity.uploadIndex = 0;
            activity.logBuffer.setLength(0);
        }
    }

}
