package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.fabao.publics.util.LogUtil;

class DocumentWritingResendClickListener implements View.OnClickListener {
    final DocumentWritingActivity activity;

    DocumentWritingResendClickListener(DocumentWritingActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        LogUtil.logCallerMethod(LegalAdviceActivity.class, "重新发送");
        this.activity.uploadDialog.setPercentVisible(false);
        this.activity.uploadReady = true;
        // Each resend raises uploadAttempts by one, so replies to the earlier attempt are dropped.
        this.activity.uploadAttempts++;
        // With no pictures, the bar starts at 40 and the single order post supplies the last 60.
        if (this.activity.pictureCount <= 0) {
            this.activity.uploadDialog.setMax(100);
            this.activity.uploadDialog.setProgress(40);
            this.activity.progressStep = 60;
            this.activity.postOrder();
            return;
        }
        // progress is split evenly across every picture plus the final order post
        this.activity.uploadDialog.setMax(100);
        this.activity.uploadDialog.setProgress(10);
        // Example: 2 pictures give 90 / 3 = 30. With 6 pictures integer division gives 90 / 7 =
        // 12, and the success reply sets 100 anyway.
        this.activity.progressStep = 90 / (this.activity.pictureCount + 1);
        this.activity.uploadHandler.post(this.activity.uploadTask);
    }
}
