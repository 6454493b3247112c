/*
 * Back-button handler that finishes SearchOrderActivity without running a search or touching other
 * state.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Finish search clicked
 */
class SearchFinishClickListener implements View.OnClickListener {

    final SearchOrderActivity activity;

    SearchFinishClickListener(SearchOrderActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
