/*
 * Button listener that dismisses the dialog held by the given RevokeDialogBuilder, reading that
 * dialog when the click happens.
 */
package com.dranonia.fabao.home.view;

import android.view.View;

class RevokeClickListener implements View.OnClickListener {
	public RevokeClickListener(RevokeDialog.RevokeDialogBuilder builder) {
		this.builder = builder;
	}

	public void onClick(View v) {
		builder.dialog.dismiss();
	}

	RevokeDialog.RevokeDialogBuilder builder;
}
