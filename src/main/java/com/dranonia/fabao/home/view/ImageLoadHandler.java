/*
 * Loads pager images in two steps through messages: what=10 starts an ImageDecodeThread, which
 * answers with what=11, and that message decodes the file, scales it to the screen width and shows
 * it in the indexed slot.
 */
package com.dranonia.fabao.home.view;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dranonia.fabao.order.activity.OrderDetailsActivity;
import com.dranonia.fabao.publics.util.LogUtil;

class ImageLoadHandler extends Handler {
    final ViewpagerItem pagerItem;

    ImageLoadHandler(ViewpagerItem pagerItem) {
        this.pagerItem = pagerItem;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.logCallerMethod(OrderDetailsActivity.class, "===========");
        if (msg.what == 10) {
            Bundle bundle = msg.getData();
            // Senders of what=10 must use the key imgPath, unlike the imgpath key read for
            // what=11.
            String imgpath = bundle.getString("imgPath");
            int img = bundle.getInt("img");
            new ImageDecodeThread(this, img, imgpath).start();
        } else if (msg.what == 11) {
            Bundle bundle = msg.getData();
            int img = bundle.getInt("img");
            String imgpath = bundle.getString("imgpath");
            // The progress bar is hidden before decoding starts, so it is gone even when decoding
            // throws.
            this.pagerItem.progressBars[img].setVisibility(View.GONE);
            try {
                this.pagerItem.bitmap = BitmapFactory.decodeFile(imgpath);
                this.pagerItem.bitmap = ThumbnailUtil.createThumbnail(this.pagerItem.bitmap, this.pagerItem.screenWidth);
                this.pagerItem.imageViews[img].setImageBitmap(this.pagerItem.bitmap);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
