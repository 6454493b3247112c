/*
 * Receives the response to the authentication image upload. On data, it records the uploaded image
 * location as companyCert and submits the authentication with false. On a text response, it only
 * shows the message.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;

import com.dranonia.net.client.ResponseCallback;
import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;

/**
 * Auth image upload callback.
 */
class AuthImageUploadCallback extends ResponseCallback<Upload.UpImg> {
	final MemberAuthenticateActivity activity;
	
	AuthImageUploadCallback(MemberAuthenticateActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onText(int type, int code, String message, String text) {
		ToastUtil.show2(activity,message );
	}

	@Override
	public void onData(int type, int code, String message, Upload.UpImg result) {
		LogUtil.wtf("传送图片完成后返回的结果："+result);
		// The URL and file name are joined with no separator, so "u/" and "a.jpg" give "u/a.jpg".
		activity.companyCert = result.getUrl() + result.getFileName();
		// companyCert must be set before the submit, since the submit follows directly.
		activity.submitAuthentication(false);
		
	}
}
