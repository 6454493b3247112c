/*
 * Links the payment-password dialog to the document-writing screen. An accepted password starts
 * the upload task, while a failed one is only logged and leaves the screen unchanged.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.publics.util.LogUtil;

class PwdPayCallback implements MyPwdPayDialog.PayPasswordListener {
    final DocumentWritingActivity activity;

    PwdPayCallback(DocumentWritingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPasswordInput(String password) {
        this.activity.startUploadTask();
    }

    @Override
    public void onPasswordFailed(String password) {
        LogUtil.validateNotEmpty("LegalAdviceActivity", "验证不正确");
    }
}
