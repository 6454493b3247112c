/*
 * Handles the "isCheck" reply that AuthResult requests. It stores the "mine" value as the auth
 * status in MeHelper and on the current user, then records the update time in that user's
 * preferences. Finally it posts an auth notification that opens MeMyAccount, with the owner's
 * message and notifyId.
 */
package com.dranonia.fabao.me.bankcard;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dranonia.fabao.me.activity.MeMyAccount;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.order.notify.OrderNotifier;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

class AuthUpdateCallback implements ImageUploader.UploadCallback{
	final AuthResult owner;
	AuthUpdateCallback(AuthResult parent){
		owner = parent;
	}
	@Override
	public void onResult(int code, int subCode, String msg, JSONObject jsonObject) {
			try {
				MeHelper.authStatus = jsonObject.getInt("mine");
				// The int is narrowed to short, so values outside the short range wrap.
				UserManager.getInstance().getCurrentUser().setAuthStatus(Short.valueOf((short)MeHelper.authStatus));
				// Each user has their own preferences file, named by user id plus "userInfoSp";
				// mode 0 is private.
				SharedPreferences.Editor editor = IMApplication.getContext().getSharedPreferences(UserManager.getInstance().getCurrentUser().getUserId()+"userInfoSp", 0).edit();
				editor.putString("updateTime", System.currentTimeMillis()+"");
				//更新更新时间
				editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached even after a JSON failure, so the notification still shows when the status
			// was not updated.
			Intent toMe = new Intent(IMApplication.getContext(),MeMyAccount.class);
		// The id is the same seven-digit slice of the millis as in AuthCheckCallback.
		OrderNotifier.getInstance().showNotification(IMApplication.getContext(),Integer.parseInt(String.valueOf(System.currentTimeMillis()).substring(5, 12)), toMe, "认证通知", owner.message, owner.notifyId);
	}
}
