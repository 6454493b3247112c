package com.dranonia.fabao.me.bankcard;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.request.MeInfoLoader;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthResult{
	//服务器返回的认证状态和提示信息
	int status;
	String message;
	int notifyId;
	/**
	 * Invalid JSON throws. A missing resultStatus becomes -1 and a missing resultMessage becomes
	 * "".
	 */
	public AuthResult(String authInfo,int notificationId) throws JSONException{
		JSONObject j = new JSONObject(authInfo);
		status = j.optInt("resultStatus", -1);
		message = j.optString("resultMessage", "");
		notifyId = notificationId;
	}
	public void checkAuth(){
		new MeInfoLoader().loadMeInfo(IMApplication.getContext(), new AuthCheckCallback(this));
	}
	//认证结果通知
	public void notifyAuthResult() throws JSONException {
		Short auth = UserManager.getInstance().getCurrentUser().getAuthStatus();
		// A result is for a submitted verification: only a user who never submitted one (0) is
		// left alone; one not learnt since login (null) is asked for. Status 12 and 13 replace the
		// server message with fixed text; other statuses keep it.
		if(auth == null || auth != 0){
		switch (status) {
		case 12:
			message = "认证成功，可以抢单啦！";
			break;
		case 13:
			message = "认证失败，资料未通过认证。";
			break;
		default:
			break;
		}
		JSONObject JSONParam = new JSONObject();
		try {
			JSONParam.put("guestUid", UserManager.getInstance().getCurrentUser().getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ImageUploader(IMApplication.getContext(), JSONParam,
				"isCheck", false, false,new AuthUpdateCallback(this));
		}
	}
}
