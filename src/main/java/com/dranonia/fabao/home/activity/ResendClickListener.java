package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.fabao.publics.util.LogUtil;

/**
 * Sends the legal-advice order again after a failure, as a new attempt.
 */
class ResendClickListener implements View.OnClickListener {
    final LegalAdviceActivity activity;

    ResendClickListener(LegalAdviceActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logCallerMethod(LegalAdviceActivity.class, "重新发送");
        activity.loadingDialog.setPercentVisible(false);
        activity.uploadRunning = true;
        // A new attempt number, so replies to the failed attempt are dropped.
        activity.uploadCount++;
        activity.loadingDialog.setMax(100);
        if (activity.selectedImageCount <= 0) {
            activity.loadingDialog.setProgress(40);
            activity.progressValue = 60;
            activity.createOrder();
        } else {
            activity.loadingDialog.setProgress(10);
            activity.progressValue = 90 / (activity.selectedImageCount + 1);
            activity.uploadHandler.post(activity.uploadTask);
        }
    }
}
