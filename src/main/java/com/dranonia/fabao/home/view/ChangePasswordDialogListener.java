/*
 * Handles the two buttons of a CommonDialog raised from MyPwdPayDialog: both close the confirm
 * dialog, and only the second also opens MeChangePasswordActivity.
 */
package com.dranonia.fabao.home.view;

import android.content.Intent;

import com.dranonia.fabao.me.activity.MeChangePasswordActivity;
import com.dranonia.im.ui.widget.CommonDialog;

class ChangePasswordDialogListener implements CommonDialog.ButtonClickListener {
    final MyPwdPayDialog dialog;
    private final CommonDialog confirmDialog;

    ChangePasswordDialogListener(MyPwdPayDialog dialog, CommonDialog confirmDialog) {
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onFirstAction(CommonDialog dialog) {
        this.confirmDialog.dismiss();
    }

    @Override
    public void onSecondAction(CommonDialog dialog) {
        this.confirmDialog.dismiss();
        // The pay dialog serves as the Context here, and the value 1013 is passed under
        // whereStartFrom to the opened activity.
        Intent it = new Intent(this.dialog, MeChangePasswordActivity.class);
        it.putExtra("whereStartFrom", 1013);
        this.dialog.startActivity(it);
    }
}
