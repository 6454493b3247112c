/*
 * Passes the VIP info reply straight to showVipInfo. A JSONException thrown while that method
 * reads the JSON is only printed, so the screen stays as it was.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.request.ImageUploader;

import org.json.JSONException;
import org.json.JSONObject;

class BuyVipCallback implements ImageUploader.UploadCallback {
    private final MeBuyVIPActivity activity;

    BuyVipCallback(MeBuyVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject result) {
        try {
            this.activity.showVipInfo(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
