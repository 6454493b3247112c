/*
 * Timer task fired once a second. While the activity's countdown is positive, it sends a what = 1
 * message to the activity's handler. Once the counter is zero, it calls goToLogin instead.
 */
package com.dranonia.fabao.home.register;

import android.os.Message;

import java.util.TimerTask;

class LoginSuccessCountdownTask extends TimerTask {
    final LoginRegisterSuccessActivity activity;

    LoginSuccessCountdownTask(LoginRegisterSuccessActivity loginRegisterSuccessActivity) {
        this.activity = loginRegisterSuccessActivity;
    }

    @Override
    public void run() {
        // The decrement happens in the handler, not here, so the tick that sees 0 is the one after
        // the last label.
        if (this.activity.countdown > 0) {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
            return;
        }
        this.activity.goToLogin();
    }
}
