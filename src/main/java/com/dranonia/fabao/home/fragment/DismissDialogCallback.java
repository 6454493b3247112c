/*
 * Closes a dialog from either button and does nothing else; both actions dismiss the dialog given
 * to the constructor, not the one passed in.
 */
package com.dranonia.fabao.home.fragment;

import com.dranonia.im.ui.widget.CommonDialog;

class DismissDialogCallback implements CommonDialog.ButtonClickListener {
	final FabaoOrderFragment fragment;
    private final CommonDialog dialog;

    DismissDialogCallback(FabaoOrderFragment owner, CommonDialog commonDialog) {
        super();
        fragment = owner;
        dialog = commonDialog;
    }

    @Override
    public void onSecondAction(CommonDialog clicked) {
    	this.dialog.dismiss();
    }

    @Override
    public void onFirstAction(CommonDialog clicked) {
    	this.dialog.dismiss();
    }
}
