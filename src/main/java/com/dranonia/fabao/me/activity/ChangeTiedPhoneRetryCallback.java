/*
 * Holds a ready-made intent and starts it through startActivityAndMaybeFinish with true once the
 * upload reply arrives. The reply contents are ignored, so any delivered result triggers the
 * navigation.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;

import com.dranonia.fabao.me.request.ImageUploader;

import org.json.JSONObject;

class ChangeTiedPhoneRetryCallback implements ImageUploader.UploadCallback {
    final MeChangeTiedPhone activity;
    private final Intent intent;

    ChangeTiedPhoneRetryCallback(MeChangeTiedPhone activity, Intent it) {
        this.activity = activity;
        this.intent = it;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject result) {
        this.activity.startActivityAndMaybeFinish(this.intent, true);
    }

}
