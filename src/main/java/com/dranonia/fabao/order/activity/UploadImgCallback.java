/*
 * Upload callback for OrderDetailsActivity. It ignores a successful result, only logs the server
 * message under the OrderDetailsActivity tag on failure, and changes no activity state.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.net.client.ResponseCallback;

/**
 * Upload img callback
 */
class UploadImgCallback extends ResponseCallback<UploadImg> {
    final OrderDetailsActivity activity;

    UploadImgCallback(OrderDetailsActivity context1, Context context) {
        super(context);
        this.activity = context1;
    }

    @Override
    public void onData(int status, int cache, String message, UploadImg data) {
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        LogUtil.warnMessage("OrderDetailsActivity", message);
    }
}
