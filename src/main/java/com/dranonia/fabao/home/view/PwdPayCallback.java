/*
 * Handles the server's answer to a payment password check started by PwdPayTextWatcher. On success
 * it passes the typed password through Md5Utility.getStringMD5, hands the result to
 * MyPwdPayDialog.payListener and closes the pay dialog; on failure it reads the remaining retry
 * count, picks a prompt from the return code, notifies the listener and clears the entered
 * password so the user can type again.
 */
package com.dranonia.fabao.home.view;

import android.content.Context;
import android.view.View;

import com.autonavi.amap.mapcore.Md5Utility;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PwdPayCallback extends ResponseCallback {
    final PwdPayTextWatcher watcher;

    PwdPayCallback(PwdPayTextWatcher watcher, Context context) {
        super(context);
        this.watcher = watcher;
    }

    @Override
    public void onData(int what, int retCode, String message, Object data) {
        // The payload must be a String, or the cast throws.
        onPaySuccess(what, retCode, message, (String) data);
    }

    @Override
    public void onText(int what, int retCode, String message, String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            // optInt gives 0 when count is absent; if the text is not JSON, retryCount keeps its
            // earlier value.
            this.watcher.dialog.retryCount = jsonObject.optInt("count");
        }
        catch (JSONException ex) {
            LogUtil.validateNotEmpty("MyPwdPayDialog", "\u89e3\u6790\u5f02\u5e38" + text);
        }
        if (retCode == 1010018) {
            this.watcher.dialog.showNoPasswordDialog(this.watcher.dialog);
        } else if (retCode == 1010017 || retCode == 1010022) {
            this.watcher.dialog.tip = message;
            // With retries left, a fragment shows the remaining count and its confirm action opens
            // the phone rebinding screen; at zero, the pay dialog's confirm dialog is shown
            // instead.
            if (this.watcher.dialog.retryCount > 0) {
                new MyDialogFragment(123, "\u652f\u4ed8\u5bc6\u7801\u4e0d\u6b63\u786e\n\u4f60\u8fd8\u53ef\u4ee5\u8f93\u5165" + this.watcher.dialog.retryCount + "\u6b21-\u5fd8\u8bb0\u5bc6\u7801-\u91cd\u65b0\u8f93\u5165", new PwdPayChangePhoneListener(this))
                        .show(this.watcher.dialog.getSupportFragmentManager(), "showDialog");
            } else {
                this.watcher.dialog.showConfirmDialog();
            }
        } else {
            ToastUtil.show2(this.watcher.dialog, message);
        }
        if (MyPwdPayDialog.payListener != null) {
            MyPwdPayDialog.payListener.onPasswordFailed(message);
        }
        if (this.watcher.dialog.passwordCallback != null) {
            this.watcher.dialog.passwordCallback.dismiss();
        }
        // Resetting the buffer, the field and all six dots returns the entry to its empty state
        // after any failure, whatever the return code.
        this.watcher.dialog.password.setLength(0);
        this.watcher.dialog.passwordEdit.setText("");
        this.watcher.dialog.passwordDot1.setVisibility(View.GONE);
        this.watcher.dialog.passwordDot2.setVisibility(View.GONE);
        this.watcher.dialog.passwordDot3.setVisibility(View.GONE);
        this.watcher.dialog.passwordDot4.setVisibility(View.GONE);
        this.watcher.dialog.passwordDot5.setVisibility(View.GONE);
        this.watcher.dialog.passwordDot6.setVisibility(View.GONE);
    }

    public void onPaySuccess(int what, int retCode, String message, String text) {
        // Without a listener nothing happens here: the loading dialog stays up and the pay dialog
        // stays open.
        if (MyPwdPayDialog.payListener != null) {
            int whereStartFrom = this.watcher.dialog.getIntent().getIntExtra("whereStartFrom", 1010);
            if (whereStartFrom == 12) {
                MyPwdPayDialog.payListener.onPasswordInput(Md5Utility.getStringMD5(this.watcher.dialog.password.toString()));
            } else {
                MyPwdPayDialog.payListener.onPasswordInput(Md5Utility.getStringMD5(this.watcher.dialog.password.toString()));
            }
            this.watcher.dialog.passwordCallback.dismiss();
            this.watcher.dialog.finish();
        }
    }
}
