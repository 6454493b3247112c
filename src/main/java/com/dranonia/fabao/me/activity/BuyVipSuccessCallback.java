/*
 * Runs after a VIP purchase reply and ignores the reply contents. It marks the purchase in shared
 * static state, then opens MeCommitSuccessActivity.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;

import org.json.JSONObject;

class BuyVipSuccessCallback implements ImageUploader.UploadCallback {
    private final MeBuyVIPActivity activity;

    BuyVipSuccessCallback(MeBuyVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject result) {
        // These fields are static, so they stay set for the whole process and any screen that
        // reads them afterwards sees the new values.
        MeHelper.payPasswordStatus = 1;
        MeHelper.userCount = 1004;
        AppState.vipPurchased = true;
        Intent intent = new Intent(this.activity, MeCommitSuccessActivity.class);
        // 2121 is the code MeCommitSuccessActivity receives as its whereStartFrom extra for this
        // flow.
        intent.putExtra("whereStartFrom", 2121);
        this.activity.startActivityAndMaybeFinish(intent, false);
    }
}
