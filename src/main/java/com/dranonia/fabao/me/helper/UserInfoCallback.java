/*
 * Handles the getMeInfo response. It copies the name, wallet figures and pay-password flag from
 * meRes onto the login user and MeHelper's static fields, then saves the user to the database.
 */
package com.dranonia.fabao.me.helper;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ImageUploader.UploadCallback {

	final MeHelper owner;

	UserInfoCallback(MeHelper meHelper) {
		this.owner = meHelper;
	}

	@Override
	public void onResult(int type, int flag, final String message, JSONObject data) {
		UserEntity loginUser = UserManager.getInstance().getLoginUser();
		try {
			JSONObject meRes = data.getJSONObject("meRes");
			loginUser.setUserName(meRes.optString("userName"));
			MeHelper.walletCash = meRes.optString("walletCash");
			// Coin and score values are cut toward zero, e.g. "12.9" becomes "12". A missing or
			// non-numeric value becomes "0".
			MeHelper.walletCoin = "" + Double.valueOf(meRes.optDouble("walletCoin")).intValue();
			MeHelper.walletNowCash = meRes.optString("walletNowCash");
			MeHelper.walletNowScore = "" + Double.valueOf(meRes.optDouble("walletNowscore")).intValue();
			MeHelper.walletAidScore = "" + Double.valueOf(meRes.optDouble("walletAidscore")).intValue();
			// walletScore stays as the server's text and is not cut to a whole number.
			MeHelper.walletScore = meRes.optString("walletScore");
			loginUser.setWalletCash(meRes.optString("walletCash"));
			loginUser.setExistPwd(meRes.optString("existPwd"));
			// -1 when existPwd is missing or not a number, which checkPayPasswordSet lets pass.
			MeHelper.existPwd = meRes.optInt("existPwd", -1);
			DbInterface.getInstance().updateUserPersonal(loginUser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These run even when meRes is missing and nothing above was updated.
		AppState.needRefreshMeInfo = false;
		MeHelper.resultCode = 1023;
	}
}
