/*
 * Main-thread side of the verification-code resend countdown, fed by RegisterCountdownTask. A what
 * == 1 message writes the remaining seconds on the form's code button and decrements
 * countdownSeconds. A what == 2 message restores the button through resetCountdownButton.
 */
package com.dranonia.fabao.home.register;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownMessageHandler extends Handler {
    final RegisterForm form;

    RegisterCountdownMessageHandler(RegisterForm registerForm) {
        this.form = registerForm;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The button shows the count before it is decremented. With 59 the label reads
                // 59秒后重新获取, and the field becomes 58.
                this.form.getVerifyCodeButton.setText(new StringBuilder(String.valueOf(this.form.countdownSeconds)).append("秒后重新获取").toString());
                this.form.countdownSeconds--;
                break;
            case 2:
                this.form.resetCountdownButton();
                break;
        }
        super.handleMessage(msg);
    }
}
