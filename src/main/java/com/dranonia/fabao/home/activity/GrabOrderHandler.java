package com.dranonia.fabao.home.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Switches the active order fragment based on selectedIndex. The message contents are never read.
 */
class GrabOrderHandler extends Handler {
    final GrabOrderActivity activity;

    GrabOrderHandler(GrabOrderActivity activity2) {
        this.activity = activity2;
    }

    // deactivates the fragment of the current index and activates the next one
    @Override
    public void handleMessage(Message message) {
        // Index 0 moves from fragment1 to fragment4, 1 from 4 to 3, 2 from 3 to 2, and 3 from 2
        // back to 3. A null fragment is skipped, and any other index does nothing.
        if (this.activity.selectedIndex == 0) {
            if (this.activity.orderFragment1 != null) {
                this.activity.orderFragment1.deactivate();
            }
            if (this.activity.orderFragment4 != null) {
                this.activity.orderFragment4.activate();
            }
        } else if (this.activity.selectedIndex == 1) {
            if (this.activity.orderFragment4 != null) {
                this.activity.orderFragment4.deactivate();
            }
            if (this.activity.orderFragment3 != null) {
                this.activity.orderFragment3.activate();
            }
        } else if (this.activity.selectedIndex == 2) {
            if (this.activity.orderFragment3 != null) {
                this.activity.orderFragment3.deactivate();
            }
            if (this.activity.orderFragment2 != null) {
                this.activity.orderFragment2.activate();
            }
        } else if (this.activity.selectedIndex == 3) {
            if (this.activity.orderFragment2 != null) {
                this.activity.orderFragment2.deactivate();
            }
            if (this.activity.orderFragment3 != null) {
                this.activity.orderFragment3.activate();
            }
        }
    }
}
