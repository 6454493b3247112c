/*
 * Search-button handler that calls search on SearchOrderActivity; unlike the Enter key path, it
 * does not hide the keyboard.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Search clicked
 */
class SearchClickListener implements View.OnClickListener {
    final SearchOrderActivity activity;

    SearchClickListener(SearchOrderActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.search();
    }

}
