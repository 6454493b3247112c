/*
 * Handles the two buttons of a confirm dialog on the attendance screen: the second button finishes
 * the activity, and the first only closes the dialog.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.im.ui.widget.CommonDialog;

class ConfirmDialogListener implements CommonDialog.ButtonClickListener {

    final LawyerAttendanceActivity activity;
    private final CommonDialog dialog;

    ConfirmDialogListener(LawyerAttendanceActivity act, CommonDialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onSecondAction(CommonDialog dialog) {
        activity.finish();
    }

    @Override
    public void onFirstAction(CommonDialog dialog) {
        // Closes the dialog stored by the constructor, not the one passed in as a parameter.
        this.dialog.dismiss();
    }

}
