package com.dranonia.fabao.home.activity;

import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.publics.util.LogUtil;

/**
 * A pay password accepted by the server starts the upload of the legal-advice order.
 */
class PwdPayResultListener implements MyPwdPayDialog.PayPasswordListener {
    final LegalAdviceActivity activity;

    PwdPayResultListener(LegalAdviceActivity act) {
        activity = act;
    }

    @Override
    public void onPasswordInput(String password) {
        activity.uploadImages();
    }

    @Override
    public void onPasswordFailed(String message) {
        LogUtil.validateNotEmpty("LegalAdviceActivity", "验证不正确");
    }
}
