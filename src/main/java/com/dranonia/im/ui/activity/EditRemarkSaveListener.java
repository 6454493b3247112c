/*
 * Save button of the remark editor: it reads the typed remark, sends it through the friend manager
 * only when it differs from the starting remark, and then closes the screen either way.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

import com.dranonia.im.manager.UserManager;
import com.dranonia.im.imservice.event.EditRemarkEvent;

class EditRemarkSaveListener implements View.OnClickListener {

    final EditFriendRemarkActivity activity;

    EditRemarkSaveListener(EditFriendRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String remark = activity.remarkEdit.getText().toString();
        // An unchanged remark skips the request, so saving with no edit just closes the screen.
        if (!remark.equals(activity.remark)) {
            // These EditRemarkEvent fields are static, so they are shared across the process and
            // overwritten by each save.
            EditRemarkEvent.remark = remark;
            EditRemarkEvent.userId = activity.peerId;
            // remarkManager is assigned in EditRemarkServiceBinder.onConnected, so that callback
            // has to run before a changed remark can be sent.
            activity.remarkManager.editFriendRemark(UserManager.getInstance().getLoginUser().getId(), activity.peerId, remark);
        }
        activity.finish();
    }
}
