/*
 * Handles the reply to a document-writing order post. A text reply shows its message and, if a
 * send is still live, resets the upload dialog, the picture index and the collected name buffer so
 * a resend starts over. A data reply fills the dialog, opens the success screen with the returned
 * order id, and finishes the writing screen.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;
import android.content.Intent;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

class OrderSubmitCallback extends ResponseCallback<String> {
    final DocumentWritingActivity activity;

    OrderSubmitCallback(DocumentWritingActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    public void onText(int resultCode, int errorCode, String message, String orderForm) {
        ToastUtil.show2(this.activity, message);
        if (this.activity.uploadReady) {
            this.activity.uploadDialog.setProgress(0);
            this.activity.uploadDialog.setPercentVisible(true);
            this.activity.uploadIndex = 0;
            this.activity.buffer.setLength(0);
        }
    }

    @Override
    public void onData(int resultCode, int errorCode, String message, String orderForm) {
        openOrderSubmitOk(resultCode, errorCode, message, orderForm);
    }

    public void openOrderSubmitOk(int resultCode, int errorCode, String message, String param) {
        this.activity.uploadDialog.setProgress(100);
        this.activity.uploadDialog.dismiss();
        Intent intent = new Intent(this.activity, OrderSubmitOkActivity.class);
        intent.putExtra("Order_id", param);
        this.activity.startActivity(intent);
        // Finishing after starting the success screen takes the writing screen off the back stack.
        this.activity.finish();
    }
}
