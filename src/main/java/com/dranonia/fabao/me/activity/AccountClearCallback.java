/*
 * Handles the reply to a request from the account screen. Success clears the screen's
 * pendingUpdate field, and failure passes the server message text to ToastUtil.show2.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONObject;

class AccountClearCallback extends ResponseCallback<JSONObject> {

	final MeMyAccount activity;

	AccountClearCallback(MeMyAccount activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onData(int arg0, int arg1, String s, JSONObject arg3) {
		activity.pendingUpdate = null;
	}

	@Override
	public void onText(int errorCode, int code0, String s, String code1) {
		ToastUtil.show2(activity, s);
	}
}
