/*
 * Chains the image uploads of a legal advice order, one reply at a time. A reply counts only when
 * its number matches activity.uploadCount; older replies are logged and dropped. While
 * uploadRunning is set, each success appends the file name to logBuffer and posts uploadTask for
 * the next image. The last success stores the joined names as the case link and calls createOrder.
 * A failure resets the dialog, the index and the buffer.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.dranonia.net.app.AppState;

class LegalUploadImgCallback extends ResponseCallback<Upload.UpImg> {
    final LegalAdviceActivity activity;

    LegalUploadImgCallback(LegalAdviceActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {
        LogUtil.warnMessage("LegalAdviceActivity", "erroback");
        // Failures are matched by reqType and successes by the reply's isUpload field.
        if (reqType == activity.uploadCount) {
            AppState.currentCount = -1;
            ToastUtil.show2(activity, msg);
            if (activity.uploadRunning) {
                activity.loadingDialog.setProgress(0);
                activity.loadingDialog.setPercentVisible(true);
                activity.uploadIndex = 0;
                activity.logBuffer.setLength(0);
            }
        } else {
            LogUtil.validateNotEmpty("LegalAdviceActivity", "重发之前  取消发送" + msg);
        }
    }

    @Override
    public void onData(int reqType, int code, String msg, Upload.UpImg data) {
        LogUtil.warnMessage("LegalAdviceActivity", activity.selectedImageCount + "成功"
                + activity.uploadIndex);
        if (data.isUpload == activity.uploadCount) {
            if (activity.uploadRunning) {
                // For example, with selectedImageCount 2, index 0 appends "x;" and posts the next
                // task, and index 1 appends "y", so the case link is "x;y".
                if (activity.uploadIndex < activity.selectedImageCount - 1) {
                    activity.logBuffer.append(data.getFileName() + ";");
                    LogUtil.warnMessage("LegalAdviceActivity", "继续上传");
                    activity.loadingDialog
                            .setProgress(activity.loadingDialog.getProgress()
                                    + activity.progressValue);
                    activity.uploadIndex++;
                    activity.uploadHandler.post(activity.uploadTask);
                } else {
                    LogUtil.warnMessage("LegalAdviceActivity", activity.logBuffer.toString());
                    activity.logBuffer.append(data.getFileName());
                    activity.orderForm.setCaseLink(activity.logBuffer.toString());
                    activity.createOrder();
                    // The progress gains progressValue for the last image too, after createOrder
                    // has been called.
                    activity.loadingDialog.setProgress(activity.loadingDialog.getProgress()
                            + activity.progressValue);
                    LogUtil.warnMessage("LegalAdviceActivity", "全部成功" + activity.uploadIndex);
                    // Index and buffer are cleared once the order request is made, so a later send
                    // starts from the first image with an empty link.
                    activity.uploadIndex = 0;
                    activity.logBuffer.setLength(0);
                }
            } else {
                // Once the send has been cancelled, the chain stops here and its state is cleared.
                LogUtil.warnMessage("LegalAdviceActivity", "取消发送");
                activity.uploadIndex = 0;
                activity.logBuffer.setLength(0);
            }
        } else {
            LogUtil.validateNotEmpty("LegalAdviceActivity", "重发之前  取消发送");
        }
    }
}
