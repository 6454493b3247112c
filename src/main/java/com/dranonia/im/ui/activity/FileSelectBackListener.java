/*
 * Click handler that closes the file selection screen with no result set here.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

class FileSelectBackListener implements View.OnClickListener {

    final FileSelectSendActivity activity;

    FileSelectBackListener(FileSelectSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
