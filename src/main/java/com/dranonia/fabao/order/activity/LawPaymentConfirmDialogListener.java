package com.dranonia.fabao.order.activity;

import com.dranonia.im.ui.widget.CommonDialog;

/**
 * Button listener for the payment confirm dialog. The first button closes the dialog and submits
 * the payment only if the activity allows free legal aid; the second button only closes the
 * dialog.
 */
class LawPaymentConfirmDialogListener implements CommonDialog.ButtonClickListener {

    private final CommonDialog dialog;

    /**
     * An outer reference will be kept inside this class.
     */
    final LawPaymentActivity activity;

    LawPaymentConfirmDialogListener(LawPaymentActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFirstAction(CommonDialog dialog) {

        this.dialog.dismiss();
        // When canUseFreeLaw returns false, the dialog still closes but nothing is submitted.
        if (activity.canUseFreeLaw()) {
            activity.submitPayment();
        }
    }

    @Override
    public void onSecondAction(CommonDialog dialog) {
        this.dialog.dismiss();
    }

}
