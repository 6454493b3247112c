/*
 * Runnable that sends one empty message to the activity's handler each time it runs, producing a
 * single countdown tick.
 */
package com.dranonia.fabao.home.register;

import android.os.Message;

class CountdownTicker implements Runnable {
    final CountdownHandler handler;

    CountdownTicker(CountdownHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        handler.owner.handler.sendMessage(msg);
    }
}
