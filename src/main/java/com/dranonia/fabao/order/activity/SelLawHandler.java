/*
 * Handler on the lawyer selection screen that, when no load is running, clears the current
 * selection and puts selectedLaw at the top of lawList.
 */
package com.dranonia.fabao.order.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Sel law handler
 */
class SelLawHandler extends Handler {
    final OrderSelLawActivity activity;

    SelLawHandler(OrderSelLawActivity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.loading) {
            if (activity.selectedIndex >= 0) {
                activity.lawList.get(activity.selectedIndex).setSel(false);
            }
            activity.adapter.notifyDataSetChanged();
            // Inserting at 0 shifts every row down one, so selectedIndex is reset to -1; index 2
            // would otherwise name the row that moved to 3.
            activity.lawList.add(0, activity.selectedLaw);
            activity.adapter.notifyDataSetChanged();
            activity.selectedIndex = -1;
        }
    }

}
