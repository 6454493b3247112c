/*
 * Connects the pay password dialog to the VIP purchase. An entered password is forwarded unchanged
 * to submitVipPurchase. A failed entry only logs a message and does not submit anything.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.publics.util.LogUtil;

class BuyVipPayCallback implements MyPwdPayDialog.PayPasswordListener {
    private final MeBuyVIPActivity activity;

    BuyVipPayCallback(MeBuyVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordInput(String password) {
        this.activity.submitVipPurchase(password);
    }

    @Override
    public void onPasswordFailed(String passWord) {
        LogUtil.validateNotEmpty("LegalAdviceActivity", "验证不正确");
    }
}
