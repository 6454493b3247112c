package com.dranonia.fabao.home.activity;

import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.home.fragment.GrabOrderFragment;

/**
 * Reloads the order fragment of the selected tab. The message contents are never read.
 */
class GrabOrderHandler extends Handler {
    final GrabOrderActivity activity;

    GrabOrderHandler(GrabOrderActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message message) {
        // Tabs 0 to 3 show the fragments of order types 1, 4, 3 and 2. A null fragment is skipped,
        // and any other index does nothing.
        GrabOrderFragment fragment = null;
        if (this.activity.selectedIndex == 0) {
            fragment = this.activity.orderFragment1;
        } else if (this.activity.selectedIndex == 1) {
            fragment = this.activity.orderFragment4;
        } else if (this.activity.selectedIndex == 2) {
            fragment = this.activity.orderFragment3;
        } else if (this.activity.selectedIndex == 3) {
            fragment = this.activity.orderFragment2;
        }
        if (fragment != null) {
            fragment.reload();
        }
    }
}
