/*
 * Service callback for the remark editor: once the IM service is connected, it stores the service
 * and its friend manager on the activity, where EditRemarkSaveListener reads them.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.imservice.support.EventRegistrar;

class EditRemarkServiceBinder extends EventRegistrar {

    final EditFriendRemarkActivity activity;

    EditRemarkServiceBinder(EditFriendRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.imService = activity.serviceHelper.getIMService();
        activity.remarkManager = activity.imService.getFriendManager();
    }

    @Override
    public void onDisconnected() {
    }
}
