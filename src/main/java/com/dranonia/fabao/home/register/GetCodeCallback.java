/*
 * On a successful code request, disables the activity's code button, shows the current countdown
 * value in grey and schedules a tick one second later through a ResendCountdownTicker, which
 * messages the activity's handler. A text reply only shows the server message.
 */
package com.dranonia.fabao.home.register;

import android.content.Context;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class GetCodeCallback extends ResponseCallback {
    final SetLoginPasswordActivity activity;
    GetCodeCallback(SetLoginPasswordActivity setLoginPasswordActivity, Context context) {
        super(context);
        this.activity = setLoginPasswordActivity;
    }

    @Override
    public void onData(int code, int resultCode, String msg, Object object) {
        startCountdown(code, resultCode, msg, (String) object);
    }

    public void startCountdown(int code, int resultCode, String msg, String object) {
        // Disabling clicks first stops a second request from being started while the countdown
        // runs.
        activity.getCodeButton.setClickable(false);
        activity.getCodeButton.setText(activity.countdownSeconds + "秒后重发");
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.grey_order_text));
        activity.handler.postDelayed(new ResendCountdownTicker(GetCodeCallback.this), 1000);
    }

    @Override
    public void onText(int code, int resultCode, String msg, String object) {
        ToastUtil.show2(activity, msg);
    }
}
