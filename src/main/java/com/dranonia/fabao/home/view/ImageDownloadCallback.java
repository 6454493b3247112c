/*
 * Reports a failed image download for one pager slot: it logs and toasts the server message, hides
 * that slot's progress bar and shows a placeholder image.
 */
package com.dranonia.fabao.home.view;

import android.content.Context;
import android.view.View;

import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class ImageDownloadCallback extends ResponseCallback<UploadImg> {
    final ViewpagerItem pagerItem;

    ImageDownloadCallback(ViewpagerItem pagerItem, Context context) {
        super(context);
        this.pagerItem = pagerItem;
    }

    @Override
    public void onData(int what, int retCode, String message, UploadImg t) {
    }

    @Override
    public void onText(int what, int retCode, String message, String text) {
        LogUtil.warnMessage("ViewPageItem", message);
        // A null or empty server message falls back to a fixed text.
        String msg = message == null || message.length() <= 0 ? "\u4e0b\u8f7d\u56fe\u7247\u5931\u8d25" : message;
        ToastUtil.show2(this.pagerItem.context, msg);
        // The request id in what doubles as the slot index, so it must lie within progressBars and
        // imageViews.
        this.pagerItem.progressBars[what].setVisibility(View.GONE);
        this.pagerItem.imageViews[what].setImageBitmap(null);
        this.pagerItem.imageViews[what].setImageResource(R.drawable.fabao_new_null);
    }
}
