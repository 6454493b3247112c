package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.order.entity.OrderDetails;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.connect.OrderPushManager;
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
        // The read receipt is sent only when readStatus > 0. The list fragment is updated only if
        // one is found.
        if (activity.readStatus > 0) {
            OrderNewFragment fragment = AppState.ActivityUtil.findActivity(OrderNewFragment.class);
            if (fragment != null)
                fragment.markOrderRead(activity.orderId);
            LogUtil.warnMessage("orderDetailsActivity", activity.readStatus + "===是否已读");
            // Integer.parseInt throws NumberFormatException unless orderId is a decimal integer.
            OrderPushManager.getInstance().sendOrderStatusRead(activity.currentUser.getUserId(), Integer.parseInt(activity.orderId), 0);
        }
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        AppState.returnType = 1;
        // Failure also clears isActive and the global busy flag, the same as the close button.
        activity.showLoginFailed(message);
        activity.loadingDialog.dismiss();
        activity.isActive = false;
        AppState.isBusy = false;
    }
}
