/*
 * Handles the server reply to an authentication submit. On data, it stores the returned check
 * status in MeHelper and on the login user, writes the user to the local database, and opens
 * MeCommitSuccessActivity. Both the data path and the text path close uploadDialog when it is
 * showing.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;
import android.content.Intent;

import com.dranonia.net.client.ResponseCallback;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auth submit response handler.
 */
class AuthSubmitResponseHandler extends ResponseCallback<JSONObject> {
	final MemberAuthenticateActivity activity;
	
	AuthSubmitResponseHandler(MemberAuthenticateActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onData(int return_type, int return_code, String return_msg,
			JSONObject result) {
		MeHelper.userCount = 1003;
		try {
			// If "userIscheck" is missing, authStatus keeps its earlier value, and that value is
			// still written to the user below.
			MeHelper.authStatus = result.getInt("userIscheck");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The int status is narrowed to short for the user's check status, so values outside the
		// short range would wrap.
		UserManager.getInstance().getLoginUser().setCheckStatus(Short.valueOf((short) MeHelper.authStatus));
		// The updated user is persisted so the status survives beyond this screen.
		DbInterface.getInstance().updateUserPersonal(UserManager.getInstance().getLoginUser());
		Intent intent = new Intent(activity, MeCommitSuccessActivity.class);
		activity.startActivityToBase(intent, true);
		// The dialog is dismissed after the success screen is started; the isShowing check avoids
		// dismissing a dialog that is already closed.
		if (activity.uploadDialog != null && activity.uploadDialog.isShowing()) {
			activity.uploadDialog.dismiss();
		}
	}

	@Override
	public void onText(int type, int code, String message, String text) {
		// The raw response text is logged before the message toast.
		LogUtil.wtf(text.toString());
		ToastUtil.show2(activity, message);
		if (activity.uploadDialog != null && activity.uploadDialog.isShowing()) {
			activity.uploadDialog.dismiss();
		}
	}
}
