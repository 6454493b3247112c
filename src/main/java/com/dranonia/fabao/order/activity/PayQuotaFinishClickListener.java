/*
 * Back-button handler that finishes PayQuotaActivity without sending a request or changing any
 * shared state.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Pay quota Finish clicked
 */
class PayQuotaFinishClickListener implements View.OnClickListener {

    final PayQuotaActivity activity;

    PayQuotaFinishClickListener(PayQuotaActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
