/*
 * Handles the server's reply to registration. On data it reads userAccount, stops a resend
 * countdown that is still running, and opens LoginRegisterSuccessActivity with the account in the
 * fabaoAccount extra. On text it only shows the message as a toast.
 */
package com.dranonia.fabao.home.register;

import android.content.Context;
import android.content.Intent;

import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseCallback extends ResponseCallback<JSONObject> {
    final RegisterForm.RegisterSubmitListener listener;

    RegisterResponseCallback(RegisterForm.RegisterSubmitListener registerSubmitListener, Context context) {
        super(context);
        this.listener = registerSubmitListener;
    }

    @Override
    public void onData(int what, int code, String msg, JSONObject obj) {
        try {
            String account = obj.getString("userAccount");
            // Reset runs only for counts 1 to 58, that is, once at least one tick has decremented
            // the count and before the task's own zero handling.
            if (this.listener.form.countdownSeconds > 0 && this.listener.form.countdownSeconds < 59) {
                this.listener.form.resetCountdownButton();
            }
            Intent it = new Intent(this.listener.form.context, LoginRegisterSuccessActivity.class);
            it.putExtra("fabaoAccount", account);
            ((BaseFragmentActivity) this.listener.form.context).startActivityAndMaybeFinish(it, true);
        } catch (JSONException e) {
            // If userAccount is missing or is not a string, the exception is printed and no
            // navigation happens.
            e.printStackTrace();
        }
    }

    @Override
    public void onText(int what, int code, String msg, String json) {
        ToastUtil.show2(this.listener.form.context, msg);
    }
}
