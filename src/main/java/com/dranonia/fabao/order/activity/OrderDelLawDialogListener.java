package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.order.entity.OrderDelLaw;
import com.dranonia.im.ui.widget.CommonDialog;
import com.dranonia.order.api.OrderApi;

/**
 * Confirm dialog for cancelling a lawyer order. The first button sends a cancel request for the
 * activity's orderId, and the reply goes to OrderRequestCallback; the second button only closes
 * the dialog.
 */
class OrderDelLawDialogListener implements CommonDialog.ButtonClickListener {

    private final CommonDialog dialog;

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderDetailsActivity activity;

    OrderDelLawDialogListener(OrderDetailsActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 确认
     */
    @Override
    public void onFirstAction(CommonDialog dia) {
        dialog.dismiss();

        OrderDelLaw delLaw = new OrderDelLaw();
        delLaw.orderId = activity.orderId;
        // The request is always sent with cancel type "1".
        delLaw.cancelType = "1";
        new OrderApi(activity).cancelLawyerOrder(delLaw, new OrderRequestCallback(this, activity));
    }

    @Override
    public void onSecondAction(CommonDialog dia) {
        dialog.dismiss();
    }

}
