package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Close button for the grab-order result screen. It only finishes the activity.
 */
class GradOrderCloseListener implements View.OnClickListener {

    /**
     * An outer reference will be kept inside this class.
     */
    final GradOrderOkActivity activity;

    GradOrderCloseListener(GradOrderOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
