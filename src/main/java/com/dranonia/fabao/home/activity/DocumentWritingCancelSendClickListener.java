package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.publics.util.LogUtil;

class DocumentWritingCancelSendClickListener implements View.OnClickListener {
    final DocumentWritingActivity activity;

    DocumentWritingCancelSendClickListener(DocumentWritingActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        LogUtil.logCallerMethod(LegalAdviceActivity.class, "取消发送");
        // With uploadReady false, a later failure reply skips resetting the dialog. currentCount
        // gets the same -1 that the lawsuit cancel path writes.
        this.activity.uploadReady = false;
        AppState.currentCount = -1;
        this.activity.uploadDialog.dismiss();
    }
}
