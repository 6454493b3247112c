/*
 * Response handler for loading the next page. It appends the returned orders to orderList instead
 * of replacing them, and it ends the pull-to-refresh state. When the page comes back empty, or as
 * a text reply, the fragment's startIndex is stepped back by pageSize; for example 20 with a
 * pageSize of 10 becomes 10 again.
 */
package com.dranonia.fabao.order.fragment;

import android.content.Context;
import android.view.View;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class OrderListRefreshSilentCallback extends ResponseCallback<List<OrderMsg>> {
	final OrderOngoingNewFragment fragment;
	private final PullToRefreshBase refreshView;
	OrderListRefreshSilentCallback(OrderOngoingNewFragment fragment, Context context, PullToRefreshBase refreshView) {
		super(context);
		this.fragment = fragment;
		this.refreshView = refreshView;
	}

	@Override
	public void onData(int code, int subCode, String msg, List<OrderMsg> data) {
		refreshView.onRefreshComplete();

		// 只加载后面的数据,没有新数据不提示
		if (data.size() > 0) {
			// The adapter is refreshed only when rows were added; an empty page gives no toast and
			// only undoes the offset.
			fragment.orderList.addAll(data);
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.startIndex -= fragment.pageSize;
		}

		// Unlike the full loads, no setSelection call is made, so the scroll position stays where
		// the user was.
		if (fragment.orderList.size() > 0) {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onText(int code, int subCode, String msg, String textData) {
		// The offset is undone before the toast, so the next request asks for this same page
		// again.
		fragment.startIndex -= fragment.pageSize;
		ToastUtil.show2(fragment.getActivity(), msg);
		refreshView.onRefreshComplete();
	}
};
