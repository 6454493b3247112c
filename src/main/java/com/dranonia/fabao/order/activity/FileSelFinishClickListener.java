/*
 * Back-button handler that only finishes FileSelDocumentActivity; it sets no result and touches no
 * other state.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Finish File sel clicked
 */
class FileSelFinishClickListener implements View.OnClickListener {

    final FileSelDocumentActivity activity;

    FileSelFinishClickListener(FileSelDocumentActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
