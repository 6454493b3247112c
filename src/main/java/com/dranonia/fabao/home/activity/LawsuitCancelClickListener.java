/*
 * Cancels a lawsuit send. It clears canSubmit so later picture replies no longer advance the send,
 * sets the shared AppState.currentCount to -1, and dismisses the progress dialog.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.publics.util.LogUtil;

class LawsuitCancelClickListener implements View.OnClickListener {
    final LawsuitActivity activity;

    LawsuitCancelClickListener(LawsuitActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        LogUtil.logCallerMethod(LegalAdviceActivity.class, "取消发送");
        this.activity.canSubmit = false;
        AppState.currentCount = -1;
        this.activity.progressDialog.dismiss();
    }
}
