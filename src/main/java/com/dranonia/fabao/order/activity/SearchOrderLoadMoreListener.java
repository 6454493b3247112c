package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Applies one load-more page to the search results. A page with results is appended; an empty page
 * or a failure steps startIndex back by one page and toasts. The pull-to-refresh spinner is
 * stopped in every case.
 */
class SearchOrderLoadMoreListener extends ResponseCallback<List<OrderMsg>> {

    private final PullToRefreshBase refreshView;

    /**
     * An outer reference will be kept inside this class.
     */
    final SearchOrderActivity activity;

    SearchOrderLoadMoreListener(SearchOrderActivity activity, Context context, PullToRefreshBase refreshView) {
        super(context);
        this.activity = activity;
        this.refreshView = refreshView;
    }

    @Override
    public void onData(int code, int fabaoCode, String message, List<OrderMsg> data) {
        refreshView.onRefreshComplete();

        if (data.size() <= 0) {
            // With startIndex 40 and pageSize 20, this goes back to 20, so the next load-more asks
            // for offset 40 again.
            activity.startIndex -= activity.pageSize;
            ToastUtil.show2(activity, "已经加载全部了");
        } else {
            // Pages are appended without checking for orders already in the list.
            activity.orderList.addAll(data);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onText(int code, int fabaoCode, String message, String original) {
        activity.startIndex -= activity.pageSize;
        ToastUtil.show2(activity, message);
        refreshView.onRefreshComplete();
    }

}
