/*
 * Click handler that closes the text preview screen.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

class TextBackListener implements View.OnClickListener {

    final PreviewTextActivity activity;

    TextBackListener(PreviewTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
