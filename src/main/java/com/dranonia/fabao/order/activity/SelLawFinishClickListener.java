/*
 * Back-button handler that finishes OrderSelLawActivity without confirming a lawyer or sending any
 * request.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Finish Sel law clicked
 */
class SelLawFinishClickListener implements View.OnClickListener {

    final OrderSelLawActivity activity;

    SelLawFinishClickListener(OrderSelLawActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
