/*
 * Once the pay password is entered, builds and sends a drawMoney request through ImageUploader. It
 * hands the bank name and number on to EnchashmentSuccessCallback. A failed password entry does
 * nothing.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.me.request.ImageUploader;

import org.json.JSONException;
import org.json.JSONObject;

class EnchashmentPayCallback implements MyPwdPayDialog.PayPasswordListener {
    final MeEnchashmentActivity activity;
    private final String bankName;
    private final String bankNo;

    EnchashmentPayCallback(MeEnchashmentActivity activity, String bankName, String bankNo) {
        this.activity = activity;
        this.bankName = bankName;
        this.bankNo = bankNo;
    }

    @Override
    public void onPasswordInput(String passWord) {
        JSONObject params = new JSONObject();
        try {
            // amount is sent as its String.valueOf text, not as a JSON number.
            params.put("drawCash", new StringBuilder(String.valueOf(this.activity.amount)).toString());
            params.put("bankName", this.bankName);
            // The card number sent comes from the activity's selectedCardNo, set by the bank load
            // callbacks. The bankNo field only travels on to the success screen.
            params.put("bankNum", this.activity.selectedCardNo);
            params.put("password", passWord);
            // drawType mirrors the screen's startFrom: 2 stays 2, and every other value sends 1.
            if (this.activity.startFrom == 2) {
                params.put("drawType", 2);
            } else {
                params.put("drawType", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is sent after the try block, so it still goes out if a put fails, carrying
        // only the fields added before the failure.
        new ImageUploader(this.activity, params, "drawMoney", false, new EnchashmentSuccessCallback(this, this.bankName, this.bankNo));
    }

    @Override
    public void onPasswordFailed(String passWord) {
    }
}
