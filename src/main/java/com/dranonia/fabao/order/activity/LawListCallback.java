/*
 * Result of a pull-to-refresh reload of the lawyer list. A non-null result replaces the list
 * contents and redraws the adapter; a null result only shows the message.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.order.entity.OrderLaw;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Law list callback
 */
class LawListCallback extends ResponseCallback<OrderLaw> {
    final OrderSelLawActivity activity;

    private final PullToRefreshBase refreshView;

    LawListCallback(OrderSelLawActivity context1, Context context, PullToRefreshBase refreshView1) {
        super(context);
        this.activity = context1;
        this.refreshView = refreshView1;
    }

    @Override
    public void onData(int status, int cache, String message, OrderLaw data) {
        // loading is cleared and refreshView.onRefreshComplete() is called on both the success and the failure
        // path.
        activity.loading = false;
        refreshView.onRefreshComplete();
        if (data != null) {
            activity.orderLaw = data;
            // The list is cleared and selectedIndex reset to -1 before refilling, because an old
            // index would point into the new list: index 2 could name a different lawyer after the
            // reload.
            activity.lawList.clear();
            activity.selectedIndex = -1;
            activity.lawList.addAll(activity.orderLaw.lawyerInfo);
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show2(activity, message);
        }
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        activity.loading = false;
        refreshView.onRefreshComplete();
        ToastUtil.show2(activity, message);
    }
}
