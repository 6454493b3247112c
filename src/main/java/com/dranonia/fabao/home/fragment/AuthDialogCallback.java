/*
 * Handles the two buttons of the verification prompt shown by FabaoOrderFragment. Both buttons
 * close the dialog given to the constructor, not the one passed to the callback, and the first
 * button also starts a verification activity chosen from the fragment's current user type.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Intent;

import com.dranonia.fabao.me.activity.MeLawyerAnthenticateActivity;
import com.dranonia.fabao.me.activity.MemberAuthenticateActivity;
import com.dranonia.im.ui.widget.CommonDialog;

/**
 * Buttons for the verification prompt. Cancel only dismisses; "去认证" dismisses and opens the
 * verification screen that fits the user type.
 */
class AuthDialogCallback implements CommonDialog.ButtonClickListener {
    final FabaoOrderFragment fragment;
    private final CommonDialog dialog;

    AuthDialogCallback(FabaoOrderFragment owner, CommonDialog commonDialog) {
        super();
        fragment = owner;
        dialog = commonDialog;
    }

    @Override
    public void onSecondAction(CommonDialog clicked) {
        dialog.dismiss();
    }

    @Override
    public void onFirstAction(CommonDialog clicked) {
        this.dialog.dismiss();
        Intent intent;
        // User types 0 and 1 get the member screen, and any other type, such as 2 or 3, gets the
        // lawyer screen; currentUser must already be set on the fragment, or this throws.
        if(fragment.currentUser.getUserType().shortValue() != 1 && fragment.currentUser.getUserType().shortValue() != 0) {
            intent = new Intent(fragment.getActivity(), MeLawyerAnthenticateActivity.class);
            fragment.startActivity(intent);
        }
        else {
            intent = new Intent(fragment.getActivity(), MemberAuthenticateActivity.class);
            fragment.startActivity(intent);
        }
    }
}
