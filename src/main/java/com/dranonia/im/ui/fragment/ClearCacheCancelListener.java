/*
 * Negative-button handler for the clear-cache confirmation dialog. It only dismisses the dialog,
 * so no files are deleted when the user cancels.
 */
package com.dranonia.im.ui.fragment;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {
    final ClearCacheDialogListener clearCacheDialogListener;
    ClearCacheCancelListener(ClearCacheDialogListener clearCacheDialogListener) {
        this.clearCacheDialogListener = clearCacheDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
