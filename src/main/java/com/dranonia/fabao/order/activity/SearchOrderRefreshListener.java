package com.dranonia.fabao.order.activity;

import android.content.Context;
import android.widget.ListView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Applies a pull-down refresh to the search results. A non-empty result replaces the list, while
 * an empty one leaves the current list in place. The spinner is stopped in every case, and a
 * successful reply also scrolls back to the top.
 */
class SearchOrderRefreshListener extends ResponseCallback<List<OrderMsg>> {

    private final PullToRefreshBase refreshView;

    /**
     * An outer reference will be kept inside this class.
     */
    final SearchOrderActivity activity;

    SearchOrderRefreshListener(SearchOrderActivity activity, Context context, PullToRefreshBase refreshView) {
        super(context);
        this.activity = activity;
        this.refreshView = refreshView;
    }

    @Override
    public void onData(int code, int fabaoCode, String message, List<OrderMsg> data) {
        refreshView.onRefreshComplete();

        if (data.size() <= 0) {
            // Unlike a new search, an empty refresh keeps the old results on screen.
            ToastUtil.show2(activity, "暂无订单");
        } else {
            ToastUtil.show2(activity, "刷新成功");
            activity.orderList.clear();
            activity.orderList.addAll(data);
            activity.adapter.notifyDataSetChanged();
        }
        // The scroll to the top happens for both empty and non-empty replies, but not on failure.
        ListView refreshableView = (ListView) activity.listView.getRefreshableView();
        refreshableView.setSelection(0);
    }

    @Override
    public void onText(int code, int fabaoCode, String message, String original) {
        ToastUtil.show2(activity, message);
        refreshView.onRefreshComplete();
    }

}
