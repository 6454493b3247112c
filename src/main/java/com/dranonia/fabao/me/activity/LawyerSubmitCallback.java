/*
 * Completes the lawyer authentication submission. On success it closes the upload dialog, records
 * the returned userIscheck as the global and user-entity check status, and stores lawyerName as
 * the user's real name. It then sets the helper's userCount and resultCode markers, stamps
 * updateTime in the per-user preferences and opens the commit-success screen. On failure it closes
 * the dialog and shows and logs the server message.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.manager.UserManager;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LawyerSubmitCallback extends ResponseCallback<JSONObject> {

	final MeLawyerAnthenticateActivity activity;

	LawyerSubmitCallback(MeLawyerAnthenticateActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onData(int requestType, int errorCode, String message, JSONObject resJsonObject) {
		if (activity.uploadDialog != null && activity.uploadDialog.isShowing()) {
			activity.uploadDialog.dismiss();
		}
		MeHelper.userCount = 1003;
		try {
			// If userIscheck is missing, the previous authStatus is kept and still copied to the
			// user.
			MeHelper.authStatus = resJsonObject.getInt("userIscheck");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		UserManager.getInstance().getLoginUser().setCheckStatus(Short.valueOf((short) MeHelper.authStatus));
		UserManager.getInstance().getLoginUser().setRealName(activity.lawyerName);
		MeHelper.resultCode = 0x3ff;
		// This is the same per-user preferences file the account screen caches into; only
		// updateTime is rewritten, with the current milliseconds.
		SharedPreferences spf = IMApplication.getContext().getSharedPreferences(UserManager.getInstance().getLoginUser().getUserId() + "userInfoSp", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = spf.edit();
		prefsEditor.putString("updateTime", System.currentTimeMillis() + "");
		prefsEditor.commit();
		Intent commitSuccessIntent = new Intent(activity, MeCommitSuccessActivity.class);
		// An origin extra of 199 is passed on as is; any other value, or an absent one (default
		// -1), becomes 105.
		if (activity.getIntent().getIntExtra("whereStartFrom", -1) == 199)
			commitSuccessIntent.putExtra("whereStartFrom", 199);
		else
			commitSuccessIntent.putExtra("whereStartFrom", 105);
		activity.startActivityAndMaybeFinish(commitSuccessIntent, true);
	}

	@Override
	public void onText(int arg0, int arg1, String message, String arg3) {
		if (activity.uploadDialog != null && activity.uploadDialog.isShowing()) {
			activity.uploadDialog.dismiss();
		}
		ToastUtil.show2(activity, message);
		LogUtil.wtf("提交失败" + message);
	}
}
