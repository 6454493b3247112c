package com.dranonia.fabao.home.activity;

import com.dranonia.im.ui.widget.CommonDialog;

/**
 * Leave dialog of the legal-advice form: OK closes the form, cancel only the dialog.
 */
class DialogButtonListener implements CommonDialog.ButtonClickListener {
    final LegalAdviceActivity activity;
    private final CommonDialog dialog;

    DialogButtonListener(LegalAdviceActivity act, CommonDialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onSecondAction(CommonDialog clicked) {
        activity.finish();
    }

    @Override
    public void onFirstAction(CommonDialog clicked) {
        dialog.dismiss();
    }
}
