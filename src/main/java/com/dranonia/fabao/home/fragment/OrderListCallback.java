/*
 * Replaces GrabOrderFragment's orders with a fresh response when no pull view is involved, then
 * shows the list scrolled to the top or the empty layout. Failure text is ignored, so the list
 * keeps its previous orders.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Context;
import android.widget.ListView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.net.client.ResponseCallback;

import java.util.List;

class OrderListCallback extends ResponseCallback<List<OrderMsg>> {
    final GrabOrderFragment fragment;
    private final boolean keepEmpty;

    OrderListCallback(GrabOrderFragment owner, Context context, boolean keepEmptyList) {
        super(context);
        fragment = owner;
        keepEmpty = keepEmptyList;
    }

    @Override
    public void onData(int code, int status, String message, List<OrderMsg> orders) {
        // The list is always cleared first, so an empty response always ends with an empty list
        // and the empty layout shown.
        fragment.orderList.clear();
        if((orders.size() > 0) || !keepEmpty) {
            fragment.orderList.addAll(orders);
        }

        fragment.orderAdapter.notifyDataSetChanged();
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
    }
}
