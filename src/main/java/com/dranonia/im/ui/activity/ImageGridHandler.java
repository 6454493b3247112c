/*
 * Handler for the image grid that shows a fixed toast text for message code 0.
 */
package com.dranonia.im.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.publics.util.ToastUtil;

class ImageGridHandler extends Handler {

    final ImageGridActivity activity;

    ImageGridHandler(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only code 0 shows the toast; every other code is ignored.
            case 0:
                ToastUtil.show2(this.activity,
                        "\u6700\u591a\u9009\u62e96\u5f20\u56fe\u7247");
                return;
            default:
                return;
        }
    }
}
