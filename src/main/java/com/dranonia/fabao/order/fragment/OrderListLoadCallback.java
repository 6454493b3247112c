/*
 * Response handler for a full load of the order list. It replaces the fragment's orderList with
 * the reply, refreshes the adapter and shows either the list or the empty layout. On data it also
 * hides the order dot on the main activity. A text reply only shows its message as a toast and
 * leaves the list as it was.
 */
package com.dranonia.fabao.order.fragment;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

import java.util.List;

class OrderListLoadCallback extends ResponseCallback<List<OrderMsg>> {
	final OrderOngoingNewFragment fragment;
	OrderListLoadCallback(OrderOngoingNewFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onData(int code, int subCode, String msg, List<OrderMsg> data) {
		// Clearing first makes each load replace earlier rows rather than add to them, so an empty
		// reply leaves the list empty and brings up the empty layout.
		fragment.orderList.clear();
		if (data.size() > 0) {
			fragment.orderList.addAll(data);
		}
		fragment.adapter.notifyDataSetChanged();
		if (fragment.orderList.size() > 0) {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			((ListView) fragment.listView.getRefreshableView()).setSelection(0);// 定位到第一行
		} else {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		}

		// The lookup may find no registered main activity, hence the null check before hiding the
		// dot.
		MainActivity_Fabao mainActivity = AppActivityManager.getInstance().getActivity(MainActivity_Fabao.class);
		if (mainActivity != null) {
			mainActivity.setOrderDot(false);// 隐藏红点
		}
	}

	@Override
	public void onText(int code, int subCode, String msg, String textData) {
		ToastUtil.show2(fragment.getActivity(), msg);
	}
};
