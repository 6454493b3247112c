/*
 * After the first step's reply, opens MeChangeTiedPhone again with whereStartFrom set to 1 and the
 * trimmed, currently typed number as oldPhone. startFrom 1 is the case in which
 * ChangeTiedPhoneResultCallback saves the new phone.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;

import com.dranonia.fabao.me.request.ImageUploader;

import org.json.JSONObject;

class ChangeTiedPhoneStartCallback implements ImageUploader.UploadCallback {
    final MeChangeTiedPhone activity;

    ChangeTiedPhoneStartCallback(MeChangeTiedPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject result) {
        Intent it = new Intent(this.activity, MeChangeTiedPhone.class);
        it.putExtra("whereStartFrom", 1);
        it.putExtra("oldPhone", this.activity.phoneInput.getText().toString().trim());
        this.activity.startActivityAndMaybeFinish(it, true);
    }
}
