/*
 * Opens the image viewer at the index stored as the clicked view's tag: tag "2" opens index 2, and
 * a non-numeric tag throws NumberFormatException.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Tag clicked
 */
class TagClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    TagClickListener(OrderDetailsActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.openImageViewer(Integer.parseInt(v.getTag().toString()));
    }

}
