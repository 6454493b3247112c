/*
 * Fills the withdrawal screen's bank section from the userBank object. bankBkname is required: if
 * it is missing, a JSONException is printed and nothing is shown. bankBkcode is optional.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;
import android.text.TextUtils;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

import org.json.JSONException;
import org.json.JSONObject;

class EnchashmentUserBankCallback implements ImageUploader.UploadCallback {
    final MeEnchashmentActivity activity;

    EnchashmentUserBankCallback(MeEnchashmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject formObject) {
        try {
            JSONObject userBank = formObject.getJSONObject("userBank");
            this.activity.selectedBankName = userBank.getString("bankBkname");
            this.activity.bankNameView.setText(this.activity.selectedBankName);
            // A missing bankBkcode falls back to "000000", which fails the isEmpty check. Only a
            // present but empty code toasts and returns, before the card number and logo are set
            // but after the name is shown.
            this.activity.selectedCardNo = userBank.optString("bankBkcode", "000000");
            if (TextUtils.isEmpty(this.activity.selectedCardNo)) {
                ToastUtil.show2(this.activity, this.activity.getString(R.string.invalid_banck));
                return;
            }
            // Shows the prefix and the last four characters, so the fallback code displays as
            // "0000".
            this.activity.bankCardNoView.setText(new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.last_foure_NO))).append(this.activity.selectedCardNo.substring(this.activity.selectedCardNo.length() - 4)).toString());
            // The logo is looked up by the bank name string just read from the reply.
            this.activity.bankLogoView.setImageResource(MeHelper.getBankLogoResId((Context) this.activity, this.activity.selectedBankName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
