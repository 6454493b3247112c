/*
 * Timer task for the lawyer registration countdown: each tick posts message 1 to the fragment's
 * handler while countdownSeconds is positive, otherwise cancels the timer and posts message 2.
 */
package com.dranonia.fabao.home.fragment;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final LoginRegisterTabForLawyerFragment fragment;

    CountdownTask(LoginRegisterTabForLawyerFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void run() {
        Message message = new Message();
        if(fragment.countdownSeconds > 0) {
            message.what = 1;
        }
        else {
            fragment.countdownTimer.cancel();
            message.what = 2;
        }

        fragment.handler.sendMessage(message);
    }
}
