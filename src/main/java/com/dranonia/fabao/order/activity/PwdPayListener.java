/*
 * Password dialog listener for OrderPayIngActivity: a finished entry is passed straight to
 * payOrder, and a failed entry is ignored.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.home.view.MyPwdPayDialog;

/**
 * Pwd Pay completed
 */
class PwdPayListener implements MyPwdPayDialog.PayPasswordListener {

    final OrderPayIngActivity activity;

    PwdPayListener(OrderPayIngActivity context) {
        this.activity = context;
    }

    @Override
    public void onPasswordInput(String psw) {
        activity.payOrder(psw);
    }

    @Override
    public void onPasswordFailed(String psw) {

    }
}
