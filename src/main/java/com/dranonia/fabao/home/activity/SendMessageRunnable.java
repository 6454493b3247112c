/*
 * Sends a message with what = 1 to the grab-order screen's handler, so that handler's work runs on
 * its own looper thread.
 */
package com.dranonia.fabao.home.activity;

import android.os.Message;

class SendMessageRunnable implements Runnable {
    final GrabOrderActivity activity;

    SendMessageRunnable(GrabOrderActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        this.activity.handler.sendMessage(msg);
    }
}
