/*
 * Timer task behind the resend countdown. While countdownSeconds is positive, it sends a tick
 * (what = 1). Otherwise it cancels the form's timer and sends what = 2 so the handler resets the
 * button.
 */
package com.dranonia.fabao.home.register;

import android.os.Message;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterForm form;

    RegisterCountdownTask(RegisterForm registerForm) {
        this.form = registerForm;
    }

    @Override
    public void run() {
        Message message = new Message();
        if (this.form.countdownSeconds > 0) {
            message.what = 1;
        } else {
            // From 59, ticks at one to 59 seconds show 59 down to 1. At 60 seconds the count is 0,
            // so the timer stops here and the reset message follows.
            this.form.timer.cancel();
            message.what = 2;
        }
        this.form.handler.sendMessage(message);
    }
}
