/*
 * Drives an upload loop whose state lives in the activity. uploadIndex counts pictures, buffer
 * collects the stored file names, uploadDialog advances by progressStep, and uploadHandler posts
 * uploadTask for each next picture. uploadReady decides whether a current reply continues the loop
 * or resets it. The last reply hands the joined names to orderForm and calls postOrder.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.app.AppState;
import com.dranonia.net.client.ResponseCallback;

/**
 * Reply to one picture upload of the document-writing order: the next picture is posted, and
 * after the last one the order itself. Replies to an earlier attempt (isUpload other than
 * uploadAttempts) are only logged.
 */
class UploadImageCallback extends ResponseCallback<Upload.UpImg> {
    final DocumentWritingActivity activity;

    UploadImageCallback(DocumentWritingActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {
        // For text replies, reqType carries the attempt number. A current failure sets
        // AppState.currentCount to -1 and shows the server message.
        if (reqType == this.activity.uploadAttempts) {
            AppState.currentCount = -1;
            ToastUtil.show2(this.activity, msg);
            // Progress and the collected names are cleared only while sending is still active, so
            // a later try starts again from the first picture.
            if (this.activity.uploadReady) {
                this.activity.uploadDialog.setProgress(0);
                this.activity.uploadDialog.setPercentVisible(true);
                this.activity.uploadIndex = 0;
                this.activity.buffer.setLength(0);
            }
        } else {
            LogUtil.validateNotEmpty("DocumentWritingActivity", "重发之前  取消发送" + msg);
        }
    }

    @Override
    public void onData(int reqType, int code, String msg, Upload.UpImg data) {
        if (data.isUpload != this.activity.uploadAttempts) {
            LogUtil.validateNotEmpty("DocumentWritingActivity", "重发之前  取消发送");
            return;
        }
        if (!this.activity.uploadReady) {
            // Sending was cancelled, so the partial list and index are dropped.
            this.activity.uploadIndex = 0;
            this.activity.buffer.setLength(0);
            return;
        }
        // Example: with pictureCount 3, indexes 0 and 1 append "name;" and post the next upload.
        // Index 2 appends the bare name, giving "a;b;c" for setCaseLink.
        if (this.activity.uploadIndex < this.activity.pictureCount - 1) {
            this.activity.buffer.append(data.getFileName() + ";");
            this.activity.uploadDialog.setProgress(this.activity.uploadDialog.getProgress()
                    + this.activity.progressStep);
            this.activity.uploadIndex++;
            this.activity.uploadHandler.post(this.activity.uploadTask);
        } else {
            this.activity.buffer.append(data.getFileName());
            this.activity.orderForm.setCaseLink(this.activity.buffer.toString());
            // buffer.toString has already copied the names into the form, so clearing the buffer
            // after postOrder leaves the form's case link intact.
            this.activity.postOrder();
            this.activity.uploadDialog.setProgress(this.activity.uploadDialog.getProgress()
                    + this.activity.progressStep);
            this.activity.uploadIndex = 0;
            this.activity.buffer.setLength(0);
        }
    }
}
