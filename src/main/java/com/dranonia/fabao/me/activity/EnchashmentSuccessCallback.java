/*
 * Runs after drawMoney succeeds. It opens MeCommitSuccessActivity with code 12 and extras for the
 * bank name, card number and amount, requests fresh user info through MeHelper, and sets the
 * static resultCode and userCount.
 */
package com.dranonia.fabao.me.activity;

import android.app.Activity;
import android.content.Intent;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;

import org.json.JSONObject;

class EnchashmentSuccessCallback implements ImageUploader.UploadCallback {
    /**
     * The activity and its startFrom and amount are reached through this pay callback instead of a
     * separate reference.
     */
    final EnchashmentPayCallback payCallback;
    private final String bankName;
    private final String bankNo;

    EnchashmentSuccessCallback(EnchashmentPayCallback payCallback, String bankName, String bankNo) {
        this.payCallback = payCallback;
        this.bankName = bankName;
        this.bankNo = bankNo;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject result) {
        Intent intent = new Intent(this.payCallback.activity, MeCommitSuccessActivity.class);
        intent.putExtra("whereStartFrom", 12);
        intent.putExtra("bankBkname", this.bankName);
        intent.putExtra("bankNo", this.bankNo);
        intent.putExtra("amount_of_money_text", new StringBuilder(String.valueOf(this.payCallback.activity.amount)).toString());
        // resultCode is set before fresh user info is requested. userCount becomes 1002 when
        // startFrom is 2, else 1001, mirroring the drawType choice.
        MeHelper.resultCode = 1023;
        new MeHelper().requestMeInfo((Activity) payCallback.activity);
        if (this.payCallback.activity.startFrom == 2) {
            MeHelper.userCount = 1002;
        } else {
            MeHelper.userCount = 1001;
        }
        // All static state is set before navigating, so the success screen starts after resultCode
        // and userCount hold their new values.
        this.payCallback.activity.startActivityAndMaybeFinish(intent, true);
    }
}
