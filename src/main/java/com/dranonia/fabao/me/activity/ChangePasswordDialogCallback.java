/*
 * Confirm handler for the success dialog shown by ChangePasswordRequestCallback. It closes the
 * password activity, which it reaches through that request's activity field.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.fragment.MyDialogFragment;

class ChangePasswordDialogCallback implements MyDialogFragment.SureCallback {
    final ChangePasswordRequestCallback request;

    ChangePasswordDialogCallback(ChangePasswordRequestCallback request) {
        this.request = request;
    }

    @Override
    public void onSure() {
        this.request.activity.finish();
    }
}
