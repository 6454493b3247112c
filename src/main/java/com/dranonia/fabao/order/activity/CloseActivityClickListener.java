/*
 * Close-button handler for the order details screen. It clears the activity's isActive flag and
 * the shared AppState.requestsEnabled flag, then finishes the activity.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

import com.dranonia.net.app.AppState;

/**
 * Close activity
 */
class CloseActivityClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    CloseActivityClickListener(OrderDetailsActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.isActive = false;
        AppState.requestsEnabled = false;
        activity.finish();
    }

}
