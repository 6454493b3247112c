/*
 * Response handler for a pull-up page of completed orders. It ends the pull animation, appends the
 * returned page to the fragment's list and shows either the list or the empty layout. When the
 * page is empty or a text reply arrives, it rolls back the start offset that onPullUpToRefresh
 * advanced.
 */
package com.dranonia.fabao.order.fragment;

import android.content.Context;
import android.view.View;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class OrderCompletedLoadMoreCallback extends ResponseCallback<List<OrderMsg>> {
	final OrderCompletedNewFragment fragment;
	private final PullToRefreshBase base;

	OrderCompletedLoadMoreCallback(OrderCompletedNewFragment fragment, Context context, PullToRefreshBase base) {
		super(context);
		this.fragment = fragment;
		this.base = base;
	}

	@Override
	public void onData(int status, int code, String errMsg, List<OrderMsg> serverResponse) {
		base.onRefreshComplete();
		if (serverResponse.size() > 0) {
			fragment.orderList.addAll(serverResponse);
			fragment.adapter.notifyDataSetChanged();
		} else {
			// An empty page undoes the pageSize step taken before the request, e.g. startIndex 20
			// goes back to 10, so the next pull asks for the same offset again.
			fragment.startIndex -= fragment.pageSize;
		}
		if (fragment.orderList.size() > 0) {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onText(int code, int fun, String resultCode, String msg) {
		fragment.startIndex -= fragment.pageSize;
		ToastUtil.show2(fragment.getActivity(), resultCode);
		base.onRefreshComplete();
	}
}
