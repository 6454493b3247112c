/*
 * Appends another page of orders to GrabOrderFragment's list after a pull-up load, ends the pull
 * animation, and switches between the list and the empty layout. On failure it toasts the message
 * and ends the animation without touching the list.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Context;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class OrderListAppendCallback extends ResponseCallback<List<OrderMsg>> {
    final GrabOrderFragment fragment;
    private final PullToRefreshBase refreshView;

    OrderListAppendCallback(GrabOrderFragment owner, Context context, PullToRefreshBase pullView) {
        super(context);
        fragment = owner;
        refreshView = pullView;
    }

    @Override
    public void onData(int code, int status, String message, List<OrderMsg> orders) {
        refreshView.onRefreshComplete();
        // An empty page adds nothing and skips the adapter notification, since the list has not
        // changed.
        if(orders.size() > 0) {
            fragment.orderList.addAll(orders);
            fragment.orderAdapter.notifyDataSetChanged();
        }

        // Visibility follows the whole accumulated list, not just this page; 8 is GONE and 0 is
        // VISIBLE.
        if(fragment.orderList.size() > 0) {
            fragment.emptyLayout.setVisibility(8);
            fragment.orderListView.setVisibility(0);
        }
        else {
            fragment.emptyLayout.setVisibility(0);
            fragment.orderListView.setVisibility(8);
        }
    }

    @Override
    public void onText(int code, int status, String message, String body) {
        ToastUtil.show2(fragment.getActivity(), message);
        refreshView.onRefreshComplete();
    }
}
