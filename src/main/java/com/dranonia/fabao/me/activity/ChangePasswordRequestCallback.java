/*
 * Handles the reply to a password set or change request. On data, the startFrom 0 flow first saves
 * credentials with the new password encrypted. Every data reply then picks the dialog text from
 * startFrom and shows a dialog that cannot be cancelled and whose confirm button closes the
 * activity. A text reply is toasted and logged.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;

import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.mogujie.tt.Security;

import org.json.JSONObject;

class ChangePasswordRequestCallback extends ResponseCallback<JSONObject> {
    final MeChangePasswordActivity activity;

    ChangePasswordRequestCallback(MeChangePasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onData(int cmdId, int resultId, String message, JSONObject result) {
        // Only startFrom 0 replaces the saved credentials. It pairs the current login id and token
        // with the encrypted form of newPasswordText.
        if (this.activity.startFrom == 0) {
            AccountPreferences.getInstance().saveCredentials(ConnectionManager.getInstance().getLoginId(), new String(Security.getInstance().EncryptPass(this.activity.newPasswordText)), ConnectionManager.getInstance().getToken());
        }
        String dialogText;
        // This sets the starting text: 1013 gets its own text and every other code gets the
        // fallback. The checks below then override it for 3, 0, 1 and 4. For example, startFrom 1
        // first gets the fallback, then the check for 1 replaces it.
        dialogText = this.activity.startFrom == 1013 ? "设置成功\n请记住您的支付密码　" : "　";
        if (this.activity.startFrom == 3) {
            dialogText = "设置成功\n请记住您的新支付密码";
        }

        if (this.activity.startFrom == 0) {
            dialogText = "修改成功\n请记住您的新密码";
        }

        if (this.activity.startFrom == 1) {
            dialogText = "修改成功\n请记住您的新支付密码";
        }

        if (this.activity.startFrom == 4) {
            dialogText = "设置成功\n请记住您的新密码";
        }
        MyDialogFragment dialogFragment = new MyDialogFragment(1, dialogText, new ChangePasswordDialogCallback(this));
        dialogFragment.show(this.activity.getSupportFragmentManager(), "showDialog");
        // Because the dialog is not cancelable, back presses and outside taps do not close it. The
        // confirm button, which finishes the activity, is the only way out.
        dialogFragment.setCancelable(false);
    }

    @Override
    public void onText(int what, int arg1, String message, String whole) {
        ToastUtil.show2(this.activity, message);
        LogUtil.wtf(new StringBuilder(String.valueOf(message)).toString());
    }
}
