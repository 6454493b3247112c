/*
 * Response handler for a full completed-orders load. It replaces the fragment's rows with the
 * server result, refreshes the adapter and shows either the list or the empty layout. A text reply
 * only shows its result code as a toast and leaves the rows as they were.
 */
package com.dranonia.fabao.order.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

import java.util.List;

class OrderCompletedLoadCallback extends ResponseCallback<List<OrderMsg>> {
	final OrderCompletedNewFragment fragment;

	OrderCompletedLoadCallback(OrderCompletedNewFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onData(int status, int code, String errMsg, List<OrderMsg> serverResponse) {
		// Clearing first makes the result replace the shown rows rather than add to them.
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
	}
}
