/*
 * On confirm, dismisses the activity's alertDialog, detaches this listener and nulls the field;
 * cancel does nothing. Confirm expects alertDialog to still be non-null.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.fabao.publics.widget.AlertDialogsButton;

/**
 * 控制对话框隐藏的回调<br>
 * 
 */
class LoginDialogCallback implements AlertDialogsButton.OnButtonClickListener {
	final LoginActivity activity;
	
	LoginDialogCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.alertDialog.dismiss();
		activity.alertDialog.setButtonListener(null);
		activity.alertDialog = null;
	}

	@Override
	public void onCancel() {
		
	}
}
