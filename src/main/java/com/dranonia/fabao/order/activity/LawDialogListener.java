/*
 * Buttons of a CommonDialog on the lawyer selection screen: the first dismisses the dialog and
 * reloads the lawyer list through loadLaws, the second only dismisses it.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.im.ui.widget.CommonDialog;

/**
 * Law dialog listener
 */
class LawDialogListener implements CommonDialog.ButtonClickListener {
    final OrderSelLawActivity activity;

    private final CommonDialog dialog;


    LawDialogListener(OrderSelLawActivity context1, CommonDialog commonDialog) {
        this.activity = context1;
        this.dialog = commonDialog;
    }

    @Override
    public void onFirstAction(CommonDialog source) {
        dialog.dismiss();
        activity.loadLaws();
    }

    @Override
    public void onSecondAction(CommonDialog source) {
        dialog.dismiss();
    }
}
