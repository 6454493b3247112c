/*
 * Handles the reply to submitting an attendance order. A success opens the order-submitted screen
 * with the returned order id and finishes this one. A failure shows the message and, while a send
 * is still pending, resets the progress dialog and the upload state, so a retry starts again from
 * the first image.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;
import android.content.Intent;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

class LawyerSubmitCallback extends ResponseCallback {

    final LawyerAttendanceActivity activity;

    LawyerSubmitCallback(LawyerAttendanceActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {
        ToastUtil.show2(activity, msg);

        // pendingFlag is false after the user cancels a send, so a late failure then only shows
        // the toast.
        if (activity.pendingFlag) { // 发送失败回调变量为true
            activity.loadingDialog.setProgress(0);
            activity.loadingDialog.setPercentVisible(true);
            activity.uploadIndex = 0;
            activity.messageBuffer.setLength(0);
        }
    }

    @Override
    public void onData(int reqType, int code, String msg, Object data) {
        // With the raw ResponseCallback type, data arrives as Object and is cast to String for the
        // order id; any other type throws ClassCastException.
        onSubmitSuccess(reqType, code, msg, (String) data);
    }

    public void onSubmitSuccess(int reqType, int code, String msg, String orderId) {
        activity.loadingDialog.setProgress(100);
        activity.loadingDialog.dismiss(); // 结束对话框
        Intent intent = new Intent(activity, OrderSubmitOkActivity.class); // 订单提交成功
        intent.putExtra("Order_id", orderId); // 传入订单ID
        activity.startActivity(intent);
        activity.finish(); // 结束当前页
    }

}
