/*
 * Restarts a lawsuit send from the progress dialog. It hides the percent, re-enables canSubmit,
 * and raises uploadCount so replies tagged with an older count are ignored. Without pictures it
 * starts at 40 and submits the form at once; otherwise it starts at 10 and posts the upload task.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.fabao.publics.util.LogUtil;

class LawsuitResendClickListener implements View.OnClickListener {
    final LawsuitActivity activity;

    LawsuitResendClickListener(LawsuitActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        LogUtil.logCallerMethod(LegalAdviceActivity.class, "重新发送");
        this.activity.progressDialog.setPercentVisible(false);
        this.activity.canSubmit = true;
        this.activity.uploadCount++;
        if (this.activity.pictureCount <= 0) {
            this.activity.progressDialog.setMax(100);
            this.activity.progressDialog.setProgress(40);
            this.activity.uploadStep = 60;
            this.activity.submitOrderForm();
            return;
        }
        this.activity.progressDialog.setMax(100);
        this.activity.progressDialog.setProgress(10);
        // Integer division splits the remaining 90 across each picture plus the submit. For
        // example, 2 pictures give 90 / 3 = 30 per step, and the no-picture case uses 40 + 60.
        this.activity.uploadStep = 90 / (this.activity.pictureCount + 1);
        this.activity.uploadHandler.post(this.activity.uploadTask);
    }
}
