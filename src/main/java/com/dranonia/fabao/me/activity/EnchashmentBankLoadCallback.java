/*
 * Fills the withdrawal screen's bank section from the lawyerBank object. It shows the bank name,
 * stores the card code in selectedCardNo, shows the code's last four characters after a prefix,
 * and sets the logo that matches the bank name. A missing lawyerBank throws JSONException, which
 * is printed, and the views stay unchanged.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;
import android.text.TextUtils;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.im.fabao.R;

import org.json.JSONException;
import org.json.JSONObject;

class EnchashmentBankLoadCallback implements ImageUploader.UploadCallback {
    final MeEnchashmentActivity activity;

    EnchashmentBankLoadCallback(MeEnchashmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject result) {
        try {
            JSONObject lawyerBank = result.getJSONObject("lawyerBank");
            String bankName = lawyerBank.optString("lawyerBankname", "");
            this.activity.bankNameView.setText(bankName);
            // selectedCardNo is overwritten even when the code is empty. EnchashmentPayCallback
            // later sends this field as bankNum.
            this.activity.selectedCardNo = lawyerBank.optString("lawyerBankcode", "");
            if (!TextUtils.isEmpty(this.activity.selectedCardNo)) {
                // substring(length - 4) keeps the last four characters, so "6222001234" shows
                // "1234". Codes must be at least four characters long; a shorter one throws
                // StringIndexOutOfBoundsException, which the JSONException catch does not cover.
                this.activity.bankCardNoView.setText(new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.last_foure_NO))).append(this.activity.selectedCardNo.substring(this.activity.selectedCardNo.length() - 4)).toString());
            }
            if (!TextUtils.isEmpty(bankName)) {
                this.activity.bankLogoView.setImageResource(MeHelper.getBankLogoResId((Context) this.activity, bankName));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
