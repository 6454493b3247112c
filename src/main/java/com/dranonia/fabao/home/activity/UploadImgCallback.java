/*
 * Handles each picture-upload reply in a lawsuit send, which uploads pictures one at a time
 * through uploadTask and then submits the form. A reply counts only when its count matches
 * uploadCount; replies from earlier rounds are just logged. While canSubmit holds, each success
 * appends its file name to downloadBuffer and either posts the next upload or, for the last
 * picture, stores the joined names as the case link and submits. After a cancel, the index and
 * names are cleared instead.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.app.AppState;
import com.dranonia.net.client.ResponseCallback;

class UploadImgCallback extends ResponseCallback<Upload.UpImg> {
    final LawsuitActivity activity;

    UploadImgCallback(LawsuitActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    public void onText(int resultCode, int errorCode, String message, String param) {
        // replies from an earlier send round are ignored
        if (resultCode == this.activity.uploadCount) {
            // A failure during a live send marks the bar failed and clears the index and names, so
            // a resend starts from the first picture. currentCount is set to -1 even after a cancel.
            ToastUtil.show2(this.activity, message);
            if (this.activity.canSubmit) {
                this.activity.progressDialog.setProgress(0);
                this.activity.progressDialog.setPercentVisible(true);
                this.activity.uploadIndex = 0;
                this.activity.downloadBuffer.setLength(0);
            }
            AppState.currentCount = -1;
            return;
        }
        LogUtil.validateNotEmpty("LegalAdviceActivity", "重发之前  取消发送" + message);
    }

    @Override
    public void onData(int resultCode, int errorCode, String message, Upload.UpImg param) {
        LogUtil.warnMessage("LawsuitActivity", String.valueOf(this.activity.pictureCount) + "成功" + this.activity.uploadIndex);
        // Success replies are matched through param.isUpload, while text replies use resultCode,
        // both against the same uploadCount.
        if (param.isUpload == this.activity.uploadCount) {
            if (this.activity.canSubmit) {
                // With 3 pictures, the replies for indexes 0 and 1 append "name;" and continue.
                // The reply for index 2 appends its name without a separator, giving "a;b;c".
                if (this.activity.uploadIndex < this.activity.pictureCount - 1) {
                    this.activity.downloadBuffer.append(String.valueOf(param.getFileName()) + ";");
                    LogUtil.warnMessage("LawsuitActivity", "继续上传");
                    this.activity.progressDialog.setProgress(this.activity.progressDialog.getProgress() + this.activity.uploadStep);
                    this.activity.uploadIndex++;
                    this.activity.uploadHandler.post(this.activity.uploadTask);
                    return;
                }
                LogUtil.warnMessage("LawsuitActivity", this.activity.downloadBuffer.toString());
                this.activity.downloadBuffer.append(String.valueOf(param.getFileName()));
                this.activity.orderForm.setCaseLink(this.activity.downloadBuffer.toString());
                this.activity.submitOrderForm();
                // The progress step for the last picture is added only after the form submit has
                // been started.
                this.activity.progressDialog.setProgress(this.activity.progressDialog.getProgress() + this.activity.uploadStep);
                LogUtil.warnMessage("LawsuitActivity", "全部成功" + this.activity.uploadIndex);
                return;
            }
            LogUtil.warnMessage("LawsuitActivity", "取消发送");
            this.activity.uploadIndex = 0;
            this.activity.downloadBuffer.setLength(0);
            return;
        }
        LogUtil.validateNotEmpty("LegalAdviceActivity", "重发之前  取消发送");
    }
}
