package com.dranonia.fabao.home.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlockListener implements DialogInterface.OnKeyListener {
    final ProgressDialogHelper helper;

    BackKeyBlockListener(ProgressDialogHelper helper) {
        this.helper = helper;
    }

    // Consumes the back key so the progress dialog cannot be closed with it.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
