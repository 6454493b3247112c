package com.dranonia.fabao.order.activity;

import com.dranonia.im.ui.widget.CommonDialog;

/**
 * Button listener for the cancel dialog on the payment screen; both buttons only close the dialog.
 */
class LawPaymentCancelDialogListener implements CommonDialog.ButtonClickListener {

    private final CommonDialog dialog;

    /**
     * An outer reference will be kept inside this class.
     */
    final LawPaymentActivity activity;

    LawPaymentCancelDialogListener(LawPaymentActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFirstAction(CommonDialog dia) {
        // This closes the dialog passed to the constructor, not the dia argument, so both must be
        // the same dialog.
        dialog.dismiss();
    }

    @Override
    public void onSecondAction(CommonDialog dia) {
        dialog.dismiss();
    }

}
