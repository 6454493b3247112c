/*
 * Service callback for the message image preview: once the IM service is connected, it stores the
 * service and builds the preview fragments.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.imservice.support.EventRegistrar;

class MessageImagesBinder extends EventRegistrar {

    final PreviewMessageImagesActivity activity;

    MessageImagesBinder(PreviewMessageImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.imService = activity.imServiceListener.getIMService();
        // Fragments are built only when a non-null service came back; otherwise the screen keeps
        // whatever it showed before.
        if (activity.imService != null) {
            activity.updateFragments();
        }
    }

    @Override
    public void onDisconnected() {
    }

}
