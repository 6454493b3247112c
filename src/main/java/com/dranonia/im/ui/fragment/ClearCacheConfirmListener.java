package com.dranonia.im.ui.fragment;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * OK button of the clear-cache dialog: the cache is cleared on the main thread, after the dialog
 * closes.
 */
class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	final ClearCacheDialogListener clearCacheDialogListener;

	ClearCacheConfirmListener(ClearCacheDialogListener clearCacheDialogListener) {
		this.clearCacheDialogListener = clearCacheDialogListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new Handler().post(new ClearCacheRunnable(this));
	}
}
