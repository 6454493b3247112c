/*
 * Drives the attendance order's image upload, one image per reply. Each reply is matched against
 * activity.uploadCount, which the retry button increments, so replies from an abandoned attempt
 * are only logged. On success, the file name is added to messageBuffer. Then either the next image
 * is queued on the activity's handler or, after the last image, the joined names become the
 * order's case link and the order is submitted. A failure resets the progress, the index and the
 * buffer so a retry can begin again.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.dranonia.net.app.AppState;

class LawyerUploadImgCallback extends ResponseCallback<Upload.UpImg> {

    final LawyerAttendanceActivity activity;

    LawyerUploadImgCallback(LawyerAttendanceActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {
        // Failures are matched by reqType; successes are matched by the reply's isUpload field
        // instead.
        if (reqType == activity.uploadCount) {
            AppState.currentCount = -1;
            ToastUtil.show2(activity, msg);
            if (activity.pendingFlag) {
                activity.loadingDialog.setProgress(0);
                activity.loadingDialog.setPercentVisible(true);
                activity.uploadIndex = 0;
                activity.messageBuffer.setLength(0);
            }
        } else {
            LogUtil.validateNotEmpty("LegalAdviceActivity", "重发之前  取消发送" + msg);
        }
    }

    @Override
    public void onData(int reqType, int code, String msg, Upload.UpImg data) {
        if (data.isUpload == activity.uploadCount) {
            if (activity.pendingFlag) {
                LogUtil.warnMessage("LawyerAttendanceActivity", activity.selectedCount + "成功"
                        + activity.uploadIndex);
                // For example, with 3 images, indexes 0 and 1 append "name;" and queue the next
                // upload, and index 2 appends the bare name, giving "a;b;c".
                if (activity.uploadIndex < activity.selectedCount - 1) {
                    activity.messageBuffer.append(data.getFileName() + ";"); // 图片连接字符串
                    LogUtil.warnMessage("LawyerAttendanceActivity", "继续上传");
                    // Each image adds unusedCount to the progress: with 3 images that is 90 / 4 =
                    // 22, so 10 rises to 32, 54 and 76, and a successful submit sets 100.
                    activity.loadingDialog.setProgress(activity.loadingDialog.getProgress()
                            + activity.unusedCount); // 增加一张图片的进度
                    activity.uploadIndex++;
                    activity.handler.post(activity.fetchRunnable); // 继续将下标图片进行上传
                } else {
                    LogUtil.warnMessage("LawyerAttendanceActivity", "上传链接" + activity.messageBuffer.toString());
                    activity.messageBuffer.append(data.getFileName());// 图片链接拼接完毕
                    activity.orderForm.setCaseLink(activity.messageBuffer.toString()); // 设置图片连接字符串
                    activity.submitOrder(); // 发布提交订单
                    activity.loadingDialog.setProgress(activity.loadingDialog.getProgress()
                            + activity.unusedCount); // 增加最后一张图片的进度
                    LogUtil.warnMessage("LawyerAttendanceActivity", "全部成功" + activity.uploadIndex);
                }
            } else {
                // Once the send has been cancelled, the chain stops here: no further upload is
                // queued and no order is submitted.
                activity.uploadIndex = 0;
                LogUtil.warnMessage("LegalAdviceActivity", "取消发送");
                activity.messageBuffer.setLength(0);// 清空字符串缓冲
            }
        } else {
            LogUtil.validateNotEmpty("LegalAdviceActivity", "重发之前  取消发送");
        }
    }

}
