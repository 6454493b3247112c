/*
 * Starts the send once the payment password is accepted on the attendance screen. It marks the
 * send as pending and opens a progress dialog with a maximum of 100. With no images chosen it
 * submits the order at once; otherwise it queues the first image upload on a background handler.
 * It then wires the dialog's number and percent clicks to the cancel and retry listeners, which
 * reach the activity through this callback.
 */
package com.dranonia.fabao.home.activity;

import android.os.Handler;
import android.os.HandlerThread;

import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.home.view.ProgressDialogHelper;
import com.dranonia.fabao.publics.util.LogUtil;

class PayPasswordCallback implements MyPwdPayDialog.PayPasswordListener {

    final LawyerAttendanceActivity activity;

    PayPasswordCallback(LawyerAttendanceActivity act) {
        activity = act;
    }

    @Override
    public void onPasswordInput(String password) {

        activity.pendingFlag = true; // 发送失败回调变量
        if (activity.selectedCount <= 0) {
            activity.loadingDialog = new ProgressDialogHelper(activity); // 发送内容对话框
            activity.loadingDialog.show(); // 显示对话框
            activity.loadingDialog.setMax(100);
            activity.loadingDialog.setProgress(40);
            activity.unusedCount = 60;
            activity.submitOrder(); // 发送订单信息
        } else {
            // The handler thread named "download" is created only once and is reused by later
            // sends and retries.
            if (activity.handler == null) {
                HandlerThread locaThread = new HandlerThread("download"); // 异步消息处理线程
                locaThread.start();
                activity.handler = new Handler(locaThread.getLooper());
            }

            activity.loadingDialog = new ProgressDialogHelper(activity); // 发送内容对话框
            activity.loadingDialog.show(); // 显示对话框
            activity.loadingDialog.setMax(100);
            activity.loadingDialog.setProgress(10);
            // The remaining 90 points are split into selectedCount + 1 shares with integer
            // division: 3 images give 90 / 4 = 22 per image.
            activity.unusedCount = 90 / (activity.selectedCount + 1);
            activity.handler.post(activity.fetchRunnable); // 上传图片线程运行
        }
        activity.loadingDialog.setNumberClickListener(new CancelSendClickListener(this)); // 对话框中取消
        // 数字监听事件 点击监听事件
        activity.loadingDialog.setPercentClickListener(new RetrySendClickListener(this)); // 对话框中重新发送
        // 百分比监听事件 点击监听事件
    }

    @Override
    public void onPasswordFailed(String password) {
        // 输入失败处理模块
        LogUtil.validateNotEmpty("LegalAdviceActivity", "验证不正确");
    }

}
