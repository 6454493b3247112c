/*
 * Receives the end of the picture transfer started by ImageUploader.uploadImage. Success is
 * ignored, and an error message is only written to the log under the tag shown.
 */
package com.dranonia.fabao.me.request;

import android.content.Context;

import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.net.client.ResponseCallback;

class UploadImgResponse extends ResponseCallback<UploadImg> {
    final ImageUploader owner;

    UploadImgResponse(ImageUploader owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onData(int i, int i2, String s, UploadImg uploadImg) {

    }

    @Override
    public void onText(int i, int i2, String s, String s2) {
        LogUtil.warnMessage("OrderDetailsActivity", s);
    }
}
