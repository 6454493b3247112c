/*
 * Buttons of a CommonDialog on the order details screen: the first dismisses the dialog and then
 * closes the activity, the second only dismisses it.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.im.ui.widget.CommonDialog;

/**
 * Dialog button clicked
 */
class DialogFinishListener implements CommonDialog.ButtonClickListener {
    final OrderDetailsActivity activity;

    private final CommonDialog dialog;


    DialogFinishListener(OrderDetailsActivity context1, CommonDialog commonDialog) {
        this.activity = context1;
        this.dialog = commonDialog;
    }

    @Override
    public void onFirstAction(CommonDialog source) {
        // The dialog is dismissed before finish so it does not outlive the activity window.
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onSecondAction(CommonDialog source) {
        dialog.dismiss();
    }
}
