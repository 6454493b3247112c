/*
 * Opens the order details screen for a tapped pay record, passing its order id as "OrderId", or
 * shows a toast when the record has none.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.order.activity.OrderDetailsActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

/**
 * Pay entry click listener.
 */
class PayRecordItemClickListener implements AdapterView.OnItemClickListener {
	final MePayAndRechargeListActivity activity;
	
	PayRecordItemClickListener(MePayAndRechargeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Pay list item clicked.
		Intent intent = new Intent(activity, OrderDetailsActivity.class);
		// SimpleAdapter reports each row's position as its id, so id indexes payRecords directly.
		String orderId = (String) activity.payRecords.get((int) id).get("orderId");
		// Both a missing key, which gives null, and an empty string count as having no order.
		if (orderId == null || orderId.length() == 0) {
			ToastUtil.show2(activity, activity.getResources().getString(R.string.not_valid_orderID));
		} else {
			intent.putExtra("OrderId", orderId);
			// false is passed with the intent, so this list stays open behind the details screen.
			activity.startActivityToBase(intent, false);
		}
	}
}
