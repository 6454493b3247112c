/*
 * Handles the reply to an account check for the set-password screen: a data reply starts the
 * activity's login with the server's user account and the account given at construction, and a
 * text reply only shows the server message.
 */
package com.dranonia.fabao.home.register;

import android.content.Context;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CheckAccountCallback extends ResponseCallback<JSONObject> {
    final SetLoginPasswordActivity activity;
    private final String account;

    CheckAccountCallback(SetLoginPasswordActivity setLoginPasswordActivity, Context context, String account) {
        super(context);
        this.activity = setLoginPasswordActivity;
        this.account = account;
    }

    @Override
    public void onData(int code, int resultCode, String msg, JSONObject object) {
        try {
            // A reply without a userAccount string throws here, and the exception is only printed,
            // so login is not called.
            String userAccount = object.getString("userAccount");
            activity.login(userAccount, account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onText(int code, int resultCode, String msg, String object) {
        ToastUtil.show2(activity, msg);
    }
}
