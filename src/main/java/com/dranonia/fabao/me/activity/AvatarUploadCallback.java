/*
 * Handles the result of an avatar upload started from the account screen, keeping the local file
 * path in case of failure.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;
import android.text.TextUtils;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.manager.UserManager;
import com.dranonia.net.client.ResponseCallback;

import java.io.File;

class AvatarUploadCallback extends ResponseCallback<Upload.UpImg> {

	private final String filePath;
	final MeMyAccount activity;

	AvatarUploadCallback(MeMyAccount activity, Context context, String filePath) {
		super(context);
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	public void onData(int requestCode, int arg1, String s, Upload.UpImg upImg) {
		// Only a non-empty URL is pushed to the login manager and the local user. The toast and
		// log depend only on the screen being resumed, not on the URL.
		if (!TextUtils.isEmpty(upImg.getUrl())) {
			ConnectionManager.getInstance().getLoginManager().updateAvatar(upImg.getUrl());
			UserManager.getInstance().getLoginUser().setAvatarUrl(upImg.getUrl());
		}
		if (activity.resumed) {
			ToastUtil.show2(activity, "图片上传");
			LogUtil.wtf("图片上传成功提示信息：" + s);
		}
	}

	@Override
	public void onText(int arg0, int arg1, String arg2, String arg3) {
		// If the screen is not resumed, the failure is ignored entirely: the local file stays and
		// hasPendingRequest is not set.
		if (activity.resumed) {
			ToastUtil.show2(activity, "图片上传失败");
			new File(filePath).delete();
			MeHelper.hasPendingRequest = true;
		}
	}
}
