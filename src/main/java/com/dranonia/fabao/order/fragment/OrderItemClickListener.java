/*
 * Opens a screen for a tapped order, chosen by the order's status and the current user's type. For
 * status "10" or "3", user types 0 and 1 go to a payment or a selection screen that receives the
 * whole order serialized under "order". Every other user type, and every other status, goes to the
 * details screen with only the order's caseOrderid under "OrderId". Each target also gets the
 * order's read state under "read".
 */
package com.dranonia.fabao.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.order.activity.OrderDetailsActivity;
import com.dranonia.fabao.order.activity.OrderPayIngActivity;
import com.dranonia.fabao.order.activity.OrderSelLawActivity;

import java.io.Serializable;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderOngoingNewFragment fragment;
	OrderItemClickListener(OrderOngoingNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent;
		// The tapped position is one ahead of the orderList index, so position 1 reads orderList
		// index 0; every lookup below uses the same shift.
		String orderStatus = ((OrderMsg) fragment.orderList.get(position - 1)).orderStatus;

		if ("10".equals(orderStatus)) {
			// Only user types 0 and 1 get the payment screen; the type is compared through its
			// short value.
			if (fragment.currentUser.getUserType().shortValue() == 0 || fragment.currentUser.getUserType().shortValue() == 1) {
				intent = new Intent(fragment.getActivity(), OrderPayIngActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", (Serializable) fragment.orderList.get(position - 1));
				intent.putExtra("read", ((OrderMsg) fragment.orderList.get(position - 1)).readState);
				intent.putExtras(bundle);
			} else {
				intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
				intent.putExtra("read", ((OrderMsg) fragment.orderList.get(position - 1)).readState);
				intent.putExtra("OrderId", ((OrderMsg) fragment.orderList.get(position - 1)).caseOrderid);
			}
		} else if ("3".equals(orderStatus)) {
			// Same split as the "10" branch, but types 0 and 1 go to the selection screen instead
			// of the payment one.
			if (fragment.currentUser.getUserType().shortValue() == 0 || fragment.currentUser.getUserType().shortValue() == 1) {
				intent = new Intent(fragment.getActivity(), OrderSelLawActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", (Serializable) fragment.orderList.get(position - 1));
				intent.putExtra("read", ((OrderMsg) fragment.orderList.get(position - 1)).readState);
				intent.putExtras(bundle);
			} else {
				intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
				intent.putExtra("read", ((OrderMsg) fragment.orderList.get(position - 1)).readState);
				intent.putExtra("OrderId", ((OrderMsg) fragment.orderList.get(position - 1)).caseOrderid);
			}
		} else {
			// Any other status, including null, lands here for every user type, because equals is
			// called on the literal and not on the status.
			intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
			intent.putExtra("OrderId", ((OrderMsg) fragment.orderList.get(position - 1)).caseOrderid);
			intent.putExtra("read", ((OrderMsg) fragment.orderList.get(position - 1)).readState);
		}

		fragment.startActivity(intent);
	}

}
