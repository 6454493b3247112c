/*
 * Closes the grab-order screen whenever the attached view is clicked, by finishing the
 * GrabOrderActivity passed in.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GrabOrderActivity activity;

    CloseClickListener(GrabOrderActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
