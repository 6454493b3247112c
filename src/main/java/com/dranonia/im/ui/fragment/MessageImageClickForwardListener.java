/*
 * Click handler that forwards a click to the image fragment's layout, so the layout's own click
 * listener handles it.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

class MessageImageClickForwardListener implements View.OnClickListener {
    final MessageImageFragment messageImageFragment;
    MessageImageClickForwardListener(MessageImageFragment messageImageFragment) {
        this.messageImageFragment = messageImageFragment;
    }

    @Override
    public void onClick(View v) {
        messageImageFragment.layout.performClick();
    }
}
