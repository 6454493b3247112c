/*
 * Middle step of sending a reply, run after the reply file is uploaded. It builds SendOrderMsg
 * from the reply text and file data, saves the link and size on the activity, and posts the
 * message with ReplySentCallback.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.order.entity.SendOrderMsg;
import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.dranonia.order.api.OrderApi;

/**
 * Reply file uploaded; sends the reply
 */
class SendReplyCallback extends ResponseCallback<Upload.UpImg> {

    final OrderDetailsActivity activity;

    SendReplyCallback(OrderDetailsActivity context1, Context context) {
        super(context);
        this.activity = context1;
    }

    @Override
    public void onData(int status, int cache, String message, Upload.UpImg data) {
        // Progress goes to 80 here, and to 100 either in ReplySentCallback or on failure.
        activity.uploadDialog.setProgress(80);
        activity.sendOrderMsg = new SendOrderMsg();
        activity.sendOrderMsg.setCaseOrderid(activity.orderId);
        activity.sendOrderMsg.setCaseReply(activity.replyEditText.getText().toString());
        // The link joins three comma-separated parts: the uploaded file name returned by the
        // server, the local replyFileName, and the formatted size of selectedDocument.
        activity.sendOrderMsg.setCaseReplylink(data.getFileName() + "," + activity.replyFileName + "," + FileUtils.formatSize(activity.selectedDocument.getSize()));
        // FileDownloadClickListener later sends replyFileLink to download this file.
        activity.replyFileLink = data.getFileName();
        activity.replyFileSize = FileUtils.formatSize(activity.selectedDocument.getSize());
        OrderApi api = new OrderApi(activity);
        api.setCaseReply(activity.sendOrderMsg, new ReplySentCallback(this, activity), false);
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        ToastUtil.show2(activity, message);
        activity.uploadDialog.setProgress(100);
        activity.uploadDialog.dismiss();
    }
}
