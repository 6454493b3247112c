/*
 * Tracks the six-character pay password as it is typed into the pay dialog's field. On every
 * change it rebuilds the password buffer from the trimmed field text, shows the dot for the
 * current length and hides the next one; at six characters it opens a LoadingDialog2 and sends the
 * password, passed through Md5Utility.getStringMD5, to verifyPayPassword, with PwdPayCallback
 * handling the answer.
 */
package com.dranonia.fabao.home.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.autonavi.amap.mapcore.Md5Utility;
import com.dranonia.fabao.home.entity.PayPwd;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.order.api.OrderService;

class PwdPayTextWatcher implements TextWatcher {
    final MyPwdPayDialog dialog;

    PwdPayTextWatcher(MyPwdPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The buffer is cleared first and then refilled with the whole text, so for one to six
        // characters it mirrors the field rather than collecting keystrokes, and for longer text
        // it stays empty.
        this.dialog.password.setLength(0);
        String passwordTempString = this.dialog.passwordEdit.getText().toString().trim();
        // Each length shows its own dot and hides the next, which also covers deletion: going from
        // three characters to two hides dot 3 and keeps dot 2, while empty text hides only dot 1.
        if (passwordTempString == null || passwordTempString.length() == 0) {
            this.dialog.passwordDot1.setVisibility(View.GONE);
            this.dialog.password.setLength(0);
        } else if (passwordTempString.length() == 1) {
            this.dialog.password.append(passwordTempString);
            this.dialog.passwordDot1.setVisibility(View.VISIBLE);
            this.dialog.passwordDot2.setVisibility(View.GONE);
        } else if (passwordTempString.length() == 2) {
            this.dialog.password.append(passwordTempString);
            this.dialog.passwordDot2.setVisibility(View.VISIBLE);
            this.dialog.passwordDot3.setVisibility(View.GONE);
        } else if (passwordTempString.length() == 3) {
            this.dialog.password.append(passwordTempString);
            this.dialog.passwordDot3.setVisibility(View.VISIBLE);
            this.dialog.passwordDot4.setVisibility(View.GONE);
        } else if (passwordTempString.length() == 4) {
            this.dialog.password.append(passwordTempString);
            this.dialog.passwordDot4.setVisibility(View.VISIBLE);
            this.dialog.passwordDot5.setVisibility(View.GONE);
        } else if (passwordTempString.length() == 5) {
            this.dialog.password.append(passwordTempString);
            this.dialog.passwordDot5.setVisibility(View.VISIBLE);
            this.dialog.passwordDot6.setVisibility(View.GONE);
        } else if (passwordTempString.length() == 6) {
            // Full password entered: show progress and verify it with the server
            this.dialog.password.append(passwordTempString);
            this.dialog.passwordDot6.setVisibility(View.VISIBLE);
            // The new LoadingDialog2 is stored in passwordCallback so PwdPayCallback can dismiss
            // it when the answer arrives; text longer than six characters matches no branch and
            // sends nothing.
            this.dialog.passwordCallback = new LoadingDialog2(dialog);
            this.dialog.passwordCallback.show();
            this.dialog.passwordCallback.setMessage("\u9a8c\u8bc1\u4e2d...");
            PayPwd enteredPassword = new PayPwd();
            enteredPassword.walletPassword = Md5Utility.getStringMD5(this.dialog.password.toString());
            new OrderService(dialog).verifyPayPassword(enteredPassword, new PwdPayCallback(this, dialog));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LogUtil.logCallerMethod(MyPwdPayDialog.class, "--");
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.logCallerMethod(MyPwdPayDialog.class, "++");
    }
}
