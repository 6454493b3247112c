/*
 * Opens OrderDetailsActivity for the current order from the lawyer selection screen, passing
 * orderId under the extra key "OrderId". The selection screen stays open underneath.
 */
package com.dranonia.fabao.order.activity;

import android.content.Intent;
import android.view.View;

/**
 * Open details
 */
class OpenDetailsClickListener implements View.OnClickListener {

    final OrderSelLawActivity activity;

    OpenDetailsClickListener(OrderSelLawActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra("OrderId", activity.orderId);
        activity.startActivity(intent);
    }

}
