/*
 * Supplies a MyDialogFragment confirm callback whose onSure takes no action; it only keeps the pay
 * dialog reference.
 */
package com.dranonia.fabao.home.view;

import com.dranonia.fabao.me.fragment.MyDialogFragment;

class PwdPayCancelListener implements MyDialogFragment.SureCallback {
    final MyPwdPayDialog dialog;

    PwdPayCancelListener(MyPwdPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSure() {
    }
}
