/*
 * Service callback for the image grid that stores the connected IM service on the activity.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.imservice.support.EventRegistrar;

class ImageGridServiceBinder extends EventRegistrar {

    final ImageGridActivity activity;

    ImageGridServiceBinder(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.imService = activity.serviceHelper.getIMService();
        // A connection that yields a null service throws at once instead of leaving imService
        // null.
        if (activity.imService == null) {
            throw new RuntimeException(
                    "#connect imservice success,but is null");
        }
    }

    @Override
    public void onDisconnected() {
    }
}
