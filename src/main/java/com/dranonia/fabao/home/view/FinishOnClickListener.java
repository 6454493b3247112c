/*
 * Finishes the pager item's activity on any click; the item's context must be an Activity or the
 * cast fails.
 */
package com.dranonia.fabao.home.view;

import android.app.Activity;
import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final ViewpagerItem pagerItem;

    FinishOnClickListener(ViewpagerItem pagerItem) {
        this.pagerItem = pagerItem;
    }

    @Override
    public void onClick(View arg0) {
        ((Activity)this.pagerItem.context).finish();
    }
}
