/*
 * Click handler that closes the remark editor and discards anything typed but not saved.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

class EditRemarkBackListener implements View.OnClickListener {

    final EditFriendRemarkActivity activity;

    EditRemarkBackListener(EditFriendRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
