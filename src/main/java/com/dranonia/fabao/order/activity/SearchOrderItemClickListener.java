package com.dranonia.fabao.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.home.entity.OrderMsg;

import java.io.Serializable;

/**
 * Opens the screen for a tapped search result and then marks that order as read. The target
 * depends on the order status and the current user's type. Statuses "10" and "3" send user types 0
 * and 1 to a status-specific screen with the whole order serialized under "order". Every other
 * case opens OrderDetailsActivity with just the order id. All targets get the "read" state.
 */
class SearchOrderItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * An outer reference will be kept inside this class.
     */
    final SearchOrderActivity activity;

    SearchOrderItemClickListener(SearchOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i;
        // The list position is one ahead of orderList, so position 1 maps to index 0; position 0
        // would throw IndexOutOfBoundsException.
        String orderstatus = ((OrderMsg) activity.orderList.get(position - 1)).orderStatus;

        if ("10".equals(orderstatus)) {
            // For example, status "10" with user type 1 opens OrderPayIngActivity, while the same
            // status with user type 2 opens the details screen.
            if (activity.currentUser.getUserType() == 0 || activity.currentUser.getUserType() == 1) {
                i = new Intent(activity, OrderPayIngActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("order", (Serializable) activity.orderList.get(position - 1));
                i.putExtra("read", ((OrderMsg) activity.orderList.get(position - 1)).readState);
                i.putExtras(b);
            } else {
                i = new Intent(activity, OrderDetailsActivity.class);
                i.putExtra("OrderId", ((OrderMsg) activity.orderList.get(position - 1)).caseOrderid);
                i.putExtra("read", ((OrderMsg) activity.orderList.get(position - 1)).readState);
            }
        } else if ("3".equals(orderstatus)) {
            if (activity.currentUser.getUserType() == 0 || activity.currentUser.getUserType() == 1) {
                i = new Intent(activity, OrderSelLawActivity.class);
                Bundle b = new Bundle();
                i.putExtra("read", ((OrderMsg) activity.orderList.get(position - 1)).readState);
                b.putSerializable("order", (Serializable) activity.orderList.get(position - 1));
                i.putExtras(b);
            } else {
                i = new Intent(activity, OrderDetailsActivity.class);
                i.putExtra("OrderId", ((OrderMsg) activity.orderList.get(position - 1)).caseOrderid);
                i.putExtra("read", ((OrderMsg) activity.orderList.get(position - 1)).readState);
            }
        } else {
            i = new Intent(activity, OrderDetailsActivity.class);
            i.putExtra("OrderId", ((OrderMsg) activity.orderList.get(position - 1)).caseOrderid);
            i.putExtra("read", ((OrderMsg) activity.orderList.get(position - 1)).readState);
        }
        activity.startActivity(i);
        // The read mark is sent after the new screen starts, so the item's read state captured
        // above is the earlier one.
        activity.markRead(((OrderMsg) activity.orderList.get(position - 1)).caseOrderid);
    }

}
