/*
 * Handles the reply to a verification-code request from RegisterForm. On data it fills the code
 * field from the reply's validate value and records the phone the code went to. It then disables
 * the code button, shows the countdown start and starts the form's countdown timer. On text it
 * only shows the message.
 */
package com.dranonia.fabao.home.register;

import android.content.Context;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResponseCallback extends ResponseCallback {
    private final String phone;
    final RegisterForm.SendCodeListener listener;

    SendCodeResponseCallback(RegisterForm.SendCodeListener sendCodeListener, Context context, String str) {
        super(context);
        this.listener = sendCodeListener;
        this.phone = str;
    }

    @Override
    public void onData(int what, int code, String msg, Object obj) {
        // The payload is cast to String, so any other type throws ClassCastException. onCodeSent
        // then parses the string as JSON itself.
        onCodeSent(what, code, msg, (String) obj);
    }

    public void onCodeSent(int what, int code, String msg, String json) {
        try {
            // A parse failure or a missing validate value is printed, and the steps below still
            // run. The countdown starts even if no code was filled in.
            this.listener.form.verifyCodeEdit.setText(new JSONObject(json).getString("validate"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.listener.form.verifiedPhone = this.phone;
        this.listener.form.getVerifyCodeButton.setBackgroundResource(R.drawable.loginlaunchbutton_pressed);
        // Shows the current countdownSeconds, normally 59, until the first tick arrives a second
        // later.
        this.listener.form.getVerifyCodeButton.setText(new StringBuilder(String.valueOf(this.listener.form.countdownSeconds)).append("秒后重新获取").toString());
        this.listener.form.getVerifyCodeButton.setClickable(false);
        this.listener.form.startCountdown();
    }

    @Override
    public void onText(int what, int code, String msg, String json) {
        ToastUtil.show2(this.listener.form.context, msg);
    }
}
