/*
 * Click handler that closes the message image preview screen.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

class MessageImagesBackListener implements View.OnClickListener {

    final PreviewMessageImagesActivity activity;

    MessageImagesBackListener(PreviewMessageImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
