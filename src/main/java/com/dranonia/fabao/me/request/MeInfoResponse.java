/*
 * Applies a getMeInfo reply. Wallet values go into static fields on MeHelper, a few values go onto
 * the login UserEntity, which is then saved to the database, and the outcome is recorded in
 * AppState.meInfoFailed. onFinished runs only after all of this, so the caller can read the new
 * values.
 */
package com.dranonia.fabao.me.request;

import android.content.Context;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MeInfoResponse extends ResponseCallback<JSONObject> {
    final MeInfoLoader owner;
    private final UserEntity userEntity;
    private final int userType;
    private final MeInfoLoader.MeInfoCallback callback;
    private final Context appContext;

    MeInfoResponse(MeInfoLoader owner, Context context, UserEntity userEntity,
                   int userType, MeInfoLoader.MeInfoCallback callback, Context appContext) {
        super(context);
        this.owner = owner;
        this.userEntity = userEntity;
        this.userType = userType;
        this.callback = callback;
        this.appContext = appContext;
    }

    @Override
    public void onData(int i, int i2, String s, JSONObject obj) {
        try {
            // Only this lookup can throw, because the opt calls below return defaults instead. If
            // meRes is absent, nothing is stored, meInfoFailed stays as it was and onFinished is
            // not called.
            JSONObject meRes = obj.getJSONObject("meRes");
            MeHelper.walletCash = meRes.optString("walletCash");
            // Coin and the two score values are cut to whole numbers: "12.7" becomes "12". A
            // missing or non-numeric value becomes "0".
            MeHelper.walletCoin = (Double.valueOf(meRes.optDouble("walletCoin"))).intValue() + "";
            MeHelper.walletNowCash = meRes.optString("walletNowCash");
            MeHelper.walletNowScore = (Double.valueOf(meRes.optDouble("walletNowscore"))).intValue() + "";
            MeHelper.walletAidScore = (Double.valueOf(meRes.optDouble("walletAidscore"))).intValue() + "";
            MeHelper.walletScore = meRes.optString("walletScore");
            // The two defaults differ: MeHelper.existPwd falls back to -1, while the entity's
            // existPwd, read as text, falls back to "5".
            MeHelper.existPwd = meRes.optInt("existPwd", -1);
            userEntity.setWalletCash(meRes.optString("walletCash"));
            userEntity.setExistPwd(meRes.optString("existPwd","5"));
            userEntity.setUserName(meRes.optString("userName"));

            // 把UserEntity保存到数据库
            DbInterface.getInstance().updateUserPersonal(userEntity);
            // userType 0 uses personRealName, and every other type uses userName. Either one falls
            // back to "".
            if (userType == 0) {
                MeHelper.pendingText = meRes.optString("personRealName", "");
            } else {
                MeHelper.pendingText = meRes.optString("userName", "");
            }
            AppState.meInfoFailed = false;
            MeHelper.resultCode = 1023;
            callback.onFinished();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onText(int i, int i2, String s, String s2) {
        ToastUtil.showIfCurrent(appContext, s);
        // On error the message is shown and the static values from any earlier success are kept.
        AppState.meInfoFailed = true;
    }
}
