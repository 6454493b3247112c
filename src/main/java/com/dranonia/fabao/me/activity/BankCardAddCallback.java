/*
 * Receives the reply to an add-bank-card upload. On a non-null data object it hands the new card's
 * id, the card number and the bank name back to the calling screen as an activity result, then
 * closes that screen.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

import org.json.JSONObject;

class BankCardAddCallback implements ImageUploader.UploadCallback {
    private final String bankCardNo;
    private final String bankName;
    final MeAddBankCardActiviy activity;

    BankCardAddCallback(MeAddBankCardActiviy activity, String bankCardNo, String bankName) {
        this.activity = activity;
        this.bankCardNo = bankCardNo;
        this.bankName = bankName;
    }

    @Override
    public void onResult(int resultId, int arg2, String message, JSONObject data) {
        // The server message is toasted in every case, so a null data object produces two toasts
        // in a row.
        ToastUtil.show2(this.activity, message);
        if (data == null) {
            ToastUtil.show2(this.activity, this.activity.getString(R.string.invalid_action));
        } else {
            Intent in = this.activity.getIntent();
            Bundle bdl = new Bundle();
            // optString returns an empty string when bankId is missing, so that case does not
            // throw.
            bdl.putString("bankId", data.optString("bankId", ""));
            bdl.putString("bankcarNO", this.bankCardNo);
            bdl.putString("whichbankcontent", this.bankName);
            in.putExtras(bdl);
            // -1 is Activity.RESULT_OK. The extras are added to the activity's own launching
            // intent, and that same intent is returned to the caller.
            this.activity.setResult(-1, in);
            this.activity.finish();
        }
    }
}
