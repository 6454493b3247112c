/*
 * Relays the reply of the request sent by the ImageUploader constructor that takes no isImage
 * flag. Success goes to UploadCallback.onResult, and an error only toasts its message without
 * calling the callback.
 */
package com.dranonia.fabao.me.request;

import android.content.Context;

import com.dranonia.fabao.publics.util.ToastUtil;

import org.json.JSONObject;

import com.dranonia.net.client.ResponseCallback;

class FileUploadResponse extends ResponseCallback<JSONObject> {
    final ImageUploader owner;
    private final ImageUploader.UploadCallback callback;
    private final Context appContext;

    FileUploadResponse(ImageUploader owner, Context context, ImageUploader.UploadCallback callback,
                       Context appContext) {
        super(context);
        this.owner = owner;
        this.callback = callback;
        this.appContext = appContext;
    }

    @Override
    public void onData(int i, int i2, String s, JSONObject jsonObject) {
        callback.onResult(i, i2, s, jsonObject);
    }

    @Override
    public void onText(int i, int i2, String s, String s2) {
        // The body s2 is discarded, so the caller learns of the failure only through the toast.
        ToastUtil.showIfCurrent(appContext, s);
    }
}
