/*
 * Handles the lawsuit screen's payment-password dialog: an accepted password starts the upload
 * through the activity's startUpload, and a rejected one is only logged, with no message shown to
 * the user.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.publics.util.LogUtil;

// 诉讼支付密码验证后回调接口
class LawsuitPwdCallback implements MyPwdPayDialog.PayPasswordListener {

    final LawsuitActivity activity;

    LawsuitPwdCallback(LawsuitActivity act) {
        activity = act;
    }

    @Override
    public void onPasswordInput(String password) {
        //验证成功后要做的事情
        activity.startUpload();
    }

    @Override
    public void onPasswordFailed(String password) {
        // 输入失败处理模块
        LogUtil.validateNotEmpty("LegalAdviceActivity", "验证不正确");
    }

}
