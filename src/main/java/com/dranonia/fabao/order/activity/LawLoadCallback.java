/*
 * Result of the first lawyer-list load on OrderSelLawActivity. On success it handles the unread
 * case once and then fills lawList; on failure two status codes get a dialog and all others a
 * toast. Both paths clear loading.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Context;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.order.entity.OrderLaw;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.imservice.connect.OrderPushManager;
import com.dranonia.net.client.ResponseCallback;

/**
 * Law list load callback
 */
class LawLoadCallback extends ResponseCallback<OrderLaw> {

    final OrderSelLawActivity activity;

    LawLoadCallback(OrderSelLawActivity context1, Context context) {
        super(context);
        this.activity = context1;
    }

    @Override
    public void onData(int status, int cache, String message, OrderLaw data) {
        // With readState above 0, the open order list marks the row read and a read receipt is
        // sent.
        if (activity.readState > 0) {
            OrderNewFragment fragment = AppActivityManager.getInstance().getActivity(OrderNewFragment.class);
            if (fragment != null)
                fragment.markOrderRead(activity.orderId);
            // parseInt throws unless orderId and caseType are decimal integers. This screen only
            // serves orders in status 3.
            OrderPushManager.getInstance().sendOrderStatusRead(Integer.parseInt(activity.orderId), Integer.parseInt(activity.caseType), 3);
            // Dropping readState to -1 makes any later success skip this block.
            activity.readState = -1;
        }
        activity.loading = false;
        if (data != null) {
            activity.orderLaw = data;
            // Unlike LawListCallback, this path leaves selectedIndex unchanged.
            activity.lawList.clear();
            activity.lawList.addAll(activity.orderLaw.lawyerInfo);
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show2(activity, message);
        }
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        // Statuses 1003302 and 1003303 go to showMessageDialog; any other failure is only a toast.
        if (status == 1003302 || status == 1003303) {
            activity.showMessageDialog(message);
        } else {
            ToastUtil.show2(activity, message);
        }
        activity.loading = false;
    }
}
