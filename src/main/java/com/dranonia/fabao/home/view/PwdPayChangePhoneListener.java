/*
 * Confirm action of the retry fragment shown by PwdPayCallback: opens MeChangeTiedPhone from the
 * pay dialog, reached through the callback and its watcher, passing 2 as whereStartFrom.
 */
package com.dranonia.fabao.home.view;

import android.content.Intent;

import com.dranonia.fabao.me.activity.MeChangeTiedPhone;
import com.dranonia.fabao.me.fragment.MyDialogFragment;

class PwdPayChangePhoneListener implements MyDialogFragment.SureCallback {
    final PwdPayCallback callback;

    PwdPayChangePhoneListener(PwdPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSure() {
        Intent it = new Intent(this.callback.watcher.dialog, MeChangeTiedPhone.class);
        it.putExtra("whereStartFrom", 2);
        this.callback.watcher.dialog.startActivity(it);
    }
}
