/*
 * Back-button handler that finishes OrderRevokeActivity without sending the revoke request or
 * changing any other state.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Revoke Finish clicked
 */
class RevokeFinishClickListener implements View.OnClickListener {

    final OrderRevokeActivity activity;

    RevokeFinishClickListener(OrderRevokeActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
