/*
 * Drives the resend countdown on the activity's code button: each message decrements the shared
 * countdownSeconds and schedules another tick through a CountdownTicker one second later, until
 * zero restores the button.
 */
package com.dranonia.fabao.home.register;

import android.os.Handler;
import android.os.Message;

import com.dranonia.im.fabao.R;

class CountdownHandler extends Handler {
    final SetLoginPasswordActivity owner;

    CountdownHandler(SetLoginPasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Starting from 3, three ticks show 2, 1 and 0, and the fourth restores the button.
        if (owner.countdownSeconds > 0) {
            owner.countdownSeconds -= 1;
            owner.getCodeButton.setText(owner.countdownSeconds + "秒后重发");
            owner.handler.postDelayed(new CountdownTicker(CountdownHandler.this), 1000);
        } else {
            owner.getCodeButton.setText(R.string.get_identifying_code);
            owner.getCodeButton.setTextColor(owner.getResources().getColor(R.color.blue_order_text));
            owner.getCodeButton.setClickable(true);
            // Resetting here lets the next code request count down from 120 again.
            owner.countdownSeconds = 120;
        }
    }
}
