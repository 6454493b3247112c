/*
 * Back-button handler that finishes OrderPayIngActivity without sending a request or touching the
 * shared AppState flags.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Pay Ing Finish clicked
 */
class PayIngFinishClickListener implements View.OnClickListener {

    final OrderPayIngActivity activity;

    PayIngFinishClickListener(OrderPayIngActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
