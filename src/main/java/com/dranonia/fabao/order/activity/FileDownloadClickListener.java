/*
 * Click handler for the reply-file button. Depending on two activity flags it starts a download
 * through OrderApi, opens the already saved file, or shows a hint.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.im.fabao.R;
import com.dranonia.im.util.FileOpener;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.order.api.OrderApi;

/**
 * Downloads or opens the reply file
 */
class FileDownloadClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    FileDownloadClickListener(OrderDetailsActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        // The download runs only when both flags are true. It clears downloadNeeded first, so a
        // second click before the reply lands goes to the hint branch.
        if (activity.downloadNeeded && activity.downloadPending) {
            activity.downloadPending = true;
            activity.downloadNeeded = false;
            UploadImg req = new UploadImg();
            req.setType("7");
            // The server file is named by replyFileLink, which SendReplyCallback stores after an
            // upload.
            req.setFilename(activity.replyFileLink);
            req.setPointer("0");
            AppState.requestsEnabled = true;
            OrderApi api = new OrderApi(activity);
            api.downloadImg(req, new FileDownloadCallback(this, activity));
            activity.deleteFileButton.setText(activity.getString(R.string.order_user_file_load));
        } else if (!activity.downloadPending && !activity.downloadNeeded) {
            // Both flags false, as FileDownloadCallback leaves them on success, means the file is
            // already on the device.
            new FileOpener().openFile(activity.replyFile, activity);
        } else {
            ToastUtil.show2(activity, activity.getString(R.string.order_user_file_hint));
        }

    }

}
