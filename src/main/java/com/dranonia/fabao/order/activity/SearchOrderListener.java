package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

import java.util.List;

/**
 * Applies the result of a new keyword search to SearchOrderActivity. It replaces the whole result
 * list and redraws the adapter; a failed request toasts the message and leaves the list unchanged.
 */
class SearchOrderListener extends ResponseCallback<List<OrderMsg>> {

    /**
     * An outer reference will be kept inside this class.
     */
    final SearchOrderActivity activity;

    SearchOrderListener(SearchOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onData(int code, int fabaoCode, String message, List<OrderMsg> data) {
        // The list is cleared before the empty check, so a search with no hits also empties the
        // screen.
        activity.orderList.clear();
        if (data.size() <= 0) {
            ToastUtil.show2(activity, "暂无订单");
        } else {
            activity.orderList.addAll(data);
            // The keyword is handed to the adapter only when there are results.
            activity.adapter.keyword = activity.keyword;
        }
        activity.adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onText(int code, int fabaoCode, String message, String original) {
        ToastUtil.show2(activity, message);
    }

}
