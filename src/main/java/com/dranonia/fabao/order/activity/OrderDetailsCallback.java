package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Context;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.order.entity.OrderDetails;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.net.client.ResponseCallback;

/**
 * Order detail callback
 */
class OrderDetailsCallback extends ResponseCallback<OrderDetails> {

    final OrderDetailsActivity activity;

    OrderDetailsCallback(OrderDetailsActivity context1, Context context) {
        super(context);
        this.activity = context1;
    }

    @Override
    public void onData(int status, int cache, String message, OrderDetails data) {
        // The loading dialog is dismissed on both the success and the failure path.
        activity.loadingDialog.dismiss();
        // The list row is marked read only when readStatus > 0, and only if the list is open. The
        // read receipt, which needs the order's type and status, is sent by showOrderDetails.
        if (activity.readStatus > 0) {
            OrderNewFragment fragment = AppActivityManager.getInstance().getActivity(OrderNewFragment.class);
            if (fragment != null)
                fragment.markOrderRead(activity.orderId);
            LogUtil.warnMessage("orderDetailsActivity", activity.readStatus + "===是否已读");
        }
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        AppState.refreshFlag = 1;
        // Failure also clears isActive and the global busy flag, the same as the close button.
        activity.showAlertMessage(message);
        activity.loadingDialog.dismiss();
        activity.isActive = false;
        AppState.requestsEnabled = false;
    }
}
