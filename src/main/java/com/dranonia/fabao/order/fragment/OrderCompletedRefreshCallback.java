/*
 * Response handler for a pull-down refresh of completed orders. It replaces the fragment's rows
 * with the returned list, scrolls back to the top and shows either the list or the empty layout. A
 * text reply shows its result code and keeps the old rows.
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

class OrderCompletedRefreshCallback extends ResponseCallback<List<OrderMsg>> {
	final OrderCompletedNewFragment fragment;
	private final PullToRefreshBase base;

	OrderCompletedRefreshCallback(OrderCompletedNewFragment fragment, Context context,
			PullToRefreshBase base) {
		super(context);
		this.fragment = fragment;
		this.base = base;
	}

	@Override
	public void onData(int status, int code, String errMsg, List<OrderMsg> serverResponse) {
		// base.onRefreshComplete() is called on success and also in onText, so both outcomes reach it.
		base.onRefreshComplete();
		// The rows are replaced, not appended, because the pull-down request asked for offset 0.
		fragment.orderList.clear();
		if (serverResponse.size() > 0) {
			fragment.orderList.addAll(serverResponse);
		}
		fragment.adapter.notifyDataSetChanged();
		if (fragment.orderList.size() > 0) {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			((ListView) fragment.listView.getRefreshableView()).setSelection(0);
		} else {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onText(int code, int fun, String resultCode, String msg) {
		ToastUtil.show2(fragment.getActivity(), resultCode);
		base.onRefreshComplete();
	}
}
