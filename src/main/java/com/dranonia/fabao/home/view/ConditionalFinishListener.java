/*
 * Closes the pager item's activity on click, but only while isLocalMode is set; otherwise the
 * click does nothing.
 */
package com.dranonia.fabao.home.view;

import android.app.Activity;
import android.view.View;

class ConditionalFinishListener implements View.OnClickListener {
    final ViewpagerItem pagerItem;

    ConditionalFinishListener(ViewpagerItem pagerItem) {
        this.pagerItem = pagerItem;
    }

    @Override
    public void onClick(View arg0) {
        if (this.pagerItem.isLocalMode) {
            ((Activity)this.pagerItem.context).finish();
        }
    }
}
