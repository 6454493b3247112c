/*
 * Runnable that sends one empty message to the activity's handler, reached through the
 * GetCodeCallback that scheduled it after a code request succeeded.
 */
package com.dranonia.fabao.home.register;

import android.os.Message;

class ResendCountdownTicker implements Runnable {
    final GetCodeCallback owner;

    ResendCountdownTicker(GetCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        owner.activity.handler.sendMessage(msg);
    }
}
