/*
 * Handles the getMeInfo reply for MeFragment. On data it copies wallet and account values into
 * MeHelper's static fields and onto the login UserEntity, saves the user to the database and
 * redraws the fragment's wallet panel. On an error text it shows a toast and sets
 * AppState.needUpdateMeInfo so that MeFragment.onResume sends the request again.
 */
package com.dranonia.fabao.me.fragment;

import android.content.Context;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.net.client.ResponseCallback;
import com.dranonia.net.app.AppState;

import org.json.JSONException;
import org.json.JSONObject;

class MeInfoCallback extends ResponseCallback<JSONObject> {
    /**
     * Used to store the reply, read the current userType and call refreshWalletInfo.
     */
    final MeFragment fragment;
    
    MeInfoCallback(MeFragment fragment, Context context) {
        super(context);
		this.fragment = fragment;
    }

    @Override
    public void onData(int state, int subCode, String errorType, JSONObject meResponse) {
    	UserEntity user = UserManager.getInstance().getLoginUser();
        try {
        	// If "meRes" is missing or is not an object, this throws and the catch below skips
        	// every update, leaving needUpdateMeInfo as it was.
        	fragment.meInfo = meResponse.getJSONObject("meRes");
        	JSONObject meInfo = meResponse.getJSONObject("meRes");
        	MeHelper.walletCash = meInfo.optString("walletCash");
        	// walletCoin, walletNowscore and walletAidscore become "0" when missing or not
        	// numeric. Fractions are truncated: "12.7" shows as "12".
        	MeHelper.walletCoin = ""+Double.valueOf(meInfo.optDouble("walletCoin")).intValue();
        	MeHelper.walletNowCash = meInfo.optString("walletNowCash");
        	MeHelper.walletNowScore = ""+Double.valueOf(meInfo.optDouble("walletNowscore")).intValue();
        	MeHelper.walletAidScore = ""+Double.valueOf(meInfo.optDouble("walletAidscore")).intValue();
        	MeHelper.walletScore = meInfo.optString("walletScore");
        	// A missing existPwd becomes -1 in MeHelper, but "5" on the stored user.
        	MeHelper.existPwd = meInfo.optInt("existPwd",-1);
        	user.setWalletCash(meInfo.optString("walletCash"));
        	user.setExistPwd(meInfo.optString("existPwd","5"));
        	user.setUserName(meInfo.optString("userName"));
        	// The user is saved before refreshWalletInfo runs, which reads userName from this same
        	// UserEntity.
        	DbInterface.getInstance().updateUserPersonal(user);//更新DB
        	fragment.refreshWalletInfo();
        	// Type 0 uses personRealName and every other type uses userName; either becomes ""
        	// when absent.
        	if (fragment.userType==0) {
        		MeHelper.pendingText = meInfo.optString("personRealName","");
			}else {
				MeHelper.pendingText = meInfo.optString("userName","");
			}
        	   	
        	// Cleared so that MeFragment.onResume does not request again after a success.
        	AppState.needUpdateMeInfo = false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void onText(int state, int subCode, String errorType, String errorMsg) {
    	ToastUtil.showIfCurrent(fragment.getActivity(), errorType);
    	AppState.needUpdateMeInfo = true;
    }
}
