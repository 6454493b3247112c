/*
 * Opens the order details screen for the tapped row of the completed-orders list, passing that
 * order's id and read state as extras.
 */
package com.dranonia.fabao.order.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.order.activity.OrderDetailsActivity;

class OrderCompletedItemClickListener implements AdapterView.OnItemClickListener {
	final OrderCompletedNewFragment fragment;

	OrderCompletedItemClickListener(OrderCompletedNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
		// The list position is offset by one from orderList, so position 1 reads orderList.get(0).
		intent.putExtra("OrderId", fragment.orderList.get(position - 1).caseOrderid);
		intent.putExtra("read", fragment.orderList.get(position - 1).readState);
		fragment.startActivity(intent);
	}

}
