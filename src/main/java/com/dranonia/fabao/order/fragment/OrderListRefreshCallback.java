/*
 * Response handler for a pull-to-refresh reload. Like a full load, it replaces orderList with the
 * reply, refreshes the adapter and switches between the list and the empty layout. It also ends
 * the pull-to-refresh state on both data and text replies. A text reply shows its message as a
 * toast and keeps the current rows.
 */
package com.dranonia.fabao.order.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class OrderListRefreshCallback extends ResponseCallback<List<OrderMsg>> {
	final OrderOngoingNewFragment fragment;
	private final PullToRefreshBase refreshView;
	OrderListRefreshCallback(OrderOngoingNewFragment fragment, Context context, PullToRefreshBase refreshView) {
		super(context);
		this.fragment = fragment;
		this.refreshView = refreshView;
	}

	@Override
	public void onData(int code, int subCode, String msg, List<OrderMsg> data) {
		// The refresh state is released before the list is touched, so the pull header closes
		// whatever the reply holds.
		refreshView.onRefreshComplete();
		fragment.orderList.clear();
		if (data.size() > 0) {
			fragment.orderList.addAll(data);
		}
		fragment.adapter.notifyDataSetChanged();
		// The list jumps back to its first row only when there are rows to show.
		if (fragment.orderList.size() > 0) {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			((ListView) fragment.listView.getRefreshableView()).setSelection(0);// 定位到第一行
		} else {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onText(int code, int subCode, String msg, String textData) {
		ToastUtil.show2(fragment.getActivity(), msg);
		refreshView.onRefreshComplete();
	}
};
