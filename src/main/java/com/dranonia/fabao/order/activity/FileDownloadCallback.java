/*
 * Result of the reply-file download started by FileDownloadClickListener. It sets the activity's
 * two download flags and the file button label, which together decide what the next click does.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.im.fabao.R;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

/**
 * File Download callback
 */
class FileDownloadCallback extends ResponseCallback<UploadImg> {
    final FileDownloadClickListener parent;

    FileDownloadCallback(FileDownloadClickListener fileDownloadClickListener, Context context) {
        super(context);
        this.parent = fileDownloadClickListener;
    }

    @Override
    public void onData(int status, int cache, String message, UploadImg data) {
        ToastUtil.show2(parent.activity, "下载成功 文件保存在 " + data.getFilePaht());
        // With both flags false, the next click opens the saved file instead of downloading again.
        parent.activity.downloadPending = false;
        parent.activity.downloadNeeded = false;
        parent.activity.deleteFileButton.setText(parent.activity.getString(R.string.order_user_open_file));
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        // Failure sets downloadNeeded back to true and restores the download label;
        // downloadPending is left as it is.
        parent.activity.downloadNeeded = true;
        parent.activity.deleteFileButton.setText(parent.activity.getString(R.string.order_user_down_file));
        ToastUtil.show2(parent.activity, message);
    }
}
