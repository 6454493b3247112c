/*
 * Posts to the activity's countdownHandler. obtainMessage() with no arguments has what 0, so an
 * empty message 0 is sent and handled on that handler's own thread.
 */
package com.dranonia.fabao.me.activity;

class ChangeTiedPhoneTimerTask implements Runnable {
    final MeChangeTiedPhone activity;

    ChangeTiedPhoneTimerTask(MeChangeTiedPhone activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.countdownHandler.sendEmptyMessage(this.activity.countdownHandler.obtainMessage().what);
    }
}
