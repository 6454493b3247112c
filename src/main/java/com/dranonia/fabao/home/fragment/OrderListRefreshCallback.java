/*
 * Handles a pull-down refresh of GrabOrderFragment's orders. It ends the pull animation, replaces
 * the list with the response, notifies the adapter, and shows either the list scrolled to the top
 * or the empty layout. On failure it toasts the message and only ends the animation, so the
 * previous orders stay.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Context;
import android.widget.ListView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class OrderListRefreshCallback extends ResponseCallback<List<OrderMsg>> {
    final GrabOrderFragment fragment;
    private final PullToRefreshBase refreshView;

    OrderListRefreshCallback(GrabOrderFragment owner, Context context, PullToRefreshBase pullView) {
        super(context);
        fragment = owner;
        refreshView = pullView;
    }

    @Override
    public void onData(int code, int status, String message, List<OrderMsg> orders) {
        // The animation is ended before the list is touched, so it stops even when the response is
        // empty.
        refreshView.onRefreshComplete();
        fragment.orderList.clear();
        if(orders.size() > 0) {
            fragment.orderList.addAll(orders);
        }

        fragment.orderAdapter.notifyDataSetChanged();
        // The list view and the empty layout always end up in opposite states: 0 is VISIBLE and 8
        // is GONE.
        if(fragment.orderList.size() > 0) {
            fragment.emptyLayout.setVisibility(8);
            fragment.orderListView.setVisibility(0);
            ((ListView)fragment.orderListView.getRefreshableView()).setSelection(0);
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
