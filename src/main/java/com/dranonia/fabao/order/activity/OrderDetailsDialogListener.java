package com.dranonia.fabao.order.activity;

import com.dranonia.im.ui.widget.CommonDialog;

/**
 * Confirm dialog on the order details screen whose first button does one of two things, fixed when
 * the listener is built; the second button only closes the dialog.
 */
class OrderDetailsDialogListener implements CommonDialog.ButtonClickListener {

    private final CommonDialog dialog;
    private final boolean isNewReply;

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderDetailsActivity activity;

    OrderDetailsDialogListener(OrderDetailsActivity activity, CommonDialog dialog, boolean isNewReply) {

        this.activity = activity;
        this.dialog = dialog;
        this.isNewReply = isNewReply;
    }

    /**
     * 确认
     */
    @Override
    public void onFirstAction(CommonDialog dialog) {
        this.dialog.dismiss();
        // With isNewReply true, the details are reloaded; with false, the order is grabbed.
        if (isNewReply) {
            activity.refreshOrderDetails();
        } else {
            activity.grabOrder();
        }
    }

    @Override
    public void onSecondAction(CommonDialog dialog) {
        this.dialog.dismiss();
    }

}
