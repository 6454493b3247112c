/*
 * Runs on a background thread but does no decoding itself: it packs the image index and file path
 * into a what=11 message and sends it to the pager item's handler, where the decoding happens.
 */
package com.dranonia.fabao.home.view;

import android.os.Bundle;
import android.os.Message;

class ImageDecodeThread extends Thread {
    final ImageLoadHandler handler;
    private final int imgIndex;
    private final String imgPath;

    ImageDecodeThread(ImageLoadHandler handler, int imgIndex, String imgPath) {
        this.handler = handler;
        this.imgIndex = imgIndex;
        this.imgPath = imgPath;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt("img", this.imgIndex);
        bundle.putString("imgpath", this.imgPath);
        msg.setData(bundle);
        this.handler.pagerItem.handler.sendMessage(msg);
    }
}
