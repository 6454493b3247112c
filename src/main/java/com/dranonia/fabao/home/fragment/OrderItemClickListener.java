/*
 * Opens OrderDetailsActivity for a tapped order, passing the caseOrderid of the matching entry in
 * GrabOrderFragment's orderList as the "OrderId" extra.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.order.activity.OrderDetailsActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final GrabOrderFragment fragment;

    OrderItemClickListener(GrabOrderFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is cast to OrderMsg, so orderList must hold only OrderMsg items; e.g. the row
        // at position 3 reads orderList index 2.
        Intent intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
        // the list view has a header row, so positions start at 1
        intent.putExtra("OrderId", ((OrderMsg) fragment.orderList.get(position - 1)).caseOrderid);
        fragment.startActivity(intent);
    }
}
