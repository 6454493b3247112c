package com.dranonia.fabao.order.activity;

import com.dranonia.im.ui.widget.CommonDialog;
import com.dranonia.fabao.order.entity.OrderD;
import com.dranonia.order.api.OrderService;

/**
 * Confirm dialog for a user cancelling an order: the first button closes the dialog and sends the
 * stored order to userCancelOrder; the second button only closes the dialog.
 */
class OrderDeleteDialogListener implements CommonDialog.ButtonClickListener {

    private final OrderD order;

    private final CommonDialog dialog;

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderDetailsActivity activity;

    OrderDeleteDialogListener(OrderDetailsActivity activity, CommonDialog dialog, OrderD order) {
        this.activity = activity;
        this.dialog = dialog;
        this.order = order;
    }

    /**
     * 确认
     */
    @Override
    public void onFirstAction(CommonDialog dia) {
        dialog.dismiss();
        // The callback is given this listener, so it can reach the activity through the listener's
        // activity field.
        new OrderService(activity).userCancelOrder(order, new OrderDeleteCallback(this, activity));
    }

    @Override
    public void onSecondAction(CommonDialog dia) {
        dialog.dismiss();
    }

}
