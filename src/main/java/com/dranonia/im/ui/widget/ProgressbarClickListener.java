/*
 * On click, resets the owning MGProgressbar and then reports the cancellation to its
 * OnCancelListener.
 */
package com.dranonia.im.ui.widget;

import android.view.View;

class ProgressbarClickListener implements View.OnClickListener {

    final MGProgressbar progressBar;
    private final MGProgressbar.OnCancelListener listener;

    ProgressbarClickListener(MGProgressbar mgProgressbar, MGProgressbar.OnCancelListener onCancelListener) {
        progressBar = mgProgressbar;
        listener = onCancelListener;
    }

    @Override
    public void onClick(View v) {
        progressBar.reset();
        // The listener is called without a null check, so it must be non-null or this throws after
        // the reset.
        listener.onCancel();
    }
}
