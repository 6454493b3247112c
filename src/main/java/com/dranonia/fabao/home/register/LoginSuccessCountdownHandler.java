/*
 * Turns each tick message (what == 1) into a countdown label and then decrements the activity's
 * countdown. The timer task reads that counter to decide when to leave the screen.
 */
package com.dranonia.fabao.home.register;

import android.os.Handler;
import android.os.Message;

class LoginSuccessCountdownHandler extends Handler {
    final LoginRegisterSuccessActivity activity;

    LoginSuccessCountdownHandler(LoginRegisterSuccessActivity loginRegisterSuccessActivity) {
        this.activity = loginRegisterSuccessActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Shows the value before decrementing, so with countdown at 4 the first label
                // reads 4. Message codes other than 1 are ignored.
                this.activity.timerText.setText(new StringBuilder(String.valueOf(this.activity.countdown)).append("秒后将跳转至主页面...").toString());
                this.activity.countdown--;
                break;
        }
        super.handleMessage(msg);
    }
}
