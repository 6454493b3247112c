/*
 * Clicking cancel clears the activity's uploadRunning flag, writes -1 to the shared
 * AppState.currentCount and dismisses the loading dialog.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.net.app.AppState;

/**
 * Cancels sending the legal-advice order: later upload replies are dropped.
 */
class LegalAdviceCancelSendClickListener implements View.OnClickListener {
    final LegalAdviceActivity activity;

    LegalAdviceCancelSendClickListener(LegalAdviceActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logCallerMethod(LegalAdviceActivity.class, "取消发送");
        // The flag is cleared first, so any reply checked after this sees the send as stopped.
        activity.uploadRunning = false;
        AppState.currentCount = -1;
        activity.loadingDialog.dismiss();
    }
}
