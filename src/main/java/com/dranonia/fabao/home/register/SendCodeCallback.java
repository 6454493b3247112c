/*
 * Handles the reply to RegisterPanel's SMS code request: a data reply opens the set-password
 * screen with the phone and invite code captured when the request was made, plus the panel's user
 * type. A text reply passes the server message to ToastUtil.showIfCurrent.
 */
package com.dranonia.fabao.home.register;

import android.content.Context;
import android.content.Intent;

import com.dranonia.fabao.home.activity.LoginFabaoActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

class SendCodeCallback extends ResponseCallback {
    final RegisterPanel owner;
    private final String phone;
    private final String inviteCode;

    SendCodeCallback(RegisterPanel owner, Context context, String phone, String inviteCode) {
        super(context);
        this.owner = owner;
        this.phone = phone;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onData(int code, int resultCode, String msg, Object object) {
        openSetPasswordPage(code, resultCode, msg, (String) object);
    }

    public void openSetPasswordPage(int code, int resultCode, String msg, String object) {
        Intent intent = new Intent(owner.context, SetLoginPasswordActivity.class);
        intent.putExtra("REGISTER_PHONE", phone);
        // Read from the panel when the reply arrives, so a choice changed while waiting is the one
        // sent.
        intent.putExtra("REGISTER_USERTYPE", owner.userType);
        intent.putExtra("REGISTER_INVITE_CODE", inviteCode);
        ((LoginFabaoActivity) owner.context).startActivityToBase(intent, false);
    }

    @Override
    public void onText(int code, int resultCode, String msg, String object) {
        ToastUtil.showIfCurrent(owner.context, msg);
    }
}
