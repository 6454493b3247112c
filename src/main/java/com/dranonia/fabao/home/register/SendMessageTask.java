/*
 * Runnable that sends one empty, pooled message to the activity's handler each time it runs,
 * triggering whatever that handler does for a single message.
 */
package com.dranonia.fabao.home.register;

import android.os.Message;

class SendMessageTask implements Runnable {
    final SetLoginPasswordActivity activity;

    SendMessageTask(SetLoginPasswordActivity setLoginPasswordActivity) {
        this.activity = setLoginPasswordActivity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        activity.handler.sendMessage(msg);
    }
}
