/*
 * Restarts a failed send from the progress dialog's percent control. It hides that control, marks
 * the send as pending again and increments uploadCount, so replies still arriving from the earlier
 * attempt no longer match and are ignored by the upload callbacks. Progress is then set up the
 * same way as on the first send.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.fabao.publics.util.LogUtil;

/**
 * 对话框重新发送监听事件
 */
class RetrySendClickListener implements View.OnClickListener {
    final PayPasswordCallback payCallback;

    RetrySendClickListener(PayPasswordCallback rpc) {
        payCallback = rpc;
    }


    @Override
    public void onClick(View arg0) {
        LogUtil.logCallerMethod(LegalAdviceActivity.class, "重新发送");

        payCallback.activity.loadingDialog.setPercentVisible(false);
        payCallback.activity.pendingFlag = true;
        payCallback.activity.uploadCount++;

        if (payCallback.activity.selectedCount <= 0) {
            payCallback.activity.loadingDialog.setMax(100);
            payCallback.activity.loadingDialog.setProgress(40);
            payCallback.activity.unusedCount = 60;
            payCallback.activity.submitOrder();
        } else {
            payCallback.activity.loadingDialog.setMax(100);
            payCallback.activity.loadingDialog.setProgress(10);
            payCallback.activity.unusedCount = 90 / (payCallback.activity.selectedCount + 1);
            // This uses the handler that PayPasswordCallback created when images were selected;
            // the retry itself never creates one.
            payCallback.activity.handler.post(payCallback.activity.fetchRunnable);
        }
    }
}
