/*
 * Drives the two buttons of a common dialog on the document-writing screen. The first button
 * dismisses the dialog held since construction, and the second finishes the activity; the dialog
 * argument is ignored.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.im.ui.widget.CommonDialog;

class PayDialogListener implements com.dranonia.im.ui.widget.CommonDialog.ButtonClickListener {
    private final CommonDialog dialog;
    final DocumentWritingActivity activity;

    PayDialogListener(DocumentWritingActivity activity2, CommonDialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    @Override
    public void onSecondAction(CommonDialog dialog) {
        this.activity.finish();
    }

    @Override
    public void onFirstAction(CommonDialog dialog) {
        this.dialog.dismiss();
    }
}
