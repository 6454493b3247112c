/*
 * Runnable that sends a Message with what set to 14 to the details activity's orderHandler, so the
 * work runs inside that handler.
 */
package com.dranonia.fabao.order.activity;

import android.os.Message;

/**
 * Send message
 */
class SendMessageRunnable implements Runnable {
    final OrderDetailsActivity activity;

    SendMessageRunnable(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 14;
        activity.orderHandler.sendMessage(message);
    }
}
