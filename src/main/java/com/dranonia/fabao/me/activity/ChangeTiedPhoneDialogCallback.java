package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.fragment.MyDialogFragment;

/**
 * Confirm handler for the dialog that ChangeTiedPhoneResultCallback shows after a phone change. It
 * closes the activity that owns that request.
 */
class ChangeTiedPhoneDialogCallback implements MyDialogFragment.SureCallback {
    final ChangeTiedPhoneResultCallback request;

    ChangeTiedPhoneDialogCallback(ChangeTiedPhoneResultCallback request) {
        this.request = request;
    }

    @Override
    public void onSure() {
        this.request.activity.finish();
    }
}
